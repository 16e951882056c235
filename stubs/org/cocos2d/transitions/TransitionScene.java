// Stand-in for the cocos2d engine, which no registry serves: a transition shows no effect, so
// replacing the running scene with it runs its scene at once.
package org.cocos2d.transitions;

import org.cocos2d.nodes.Scene;

public class TransitionScene extends Scene {
    private final Scene inScene;

    /**
     * Ignores duration, over which cocos2d plays the effect.
     */
    public TransitionScene(float duration, Scene scene) {
        inScene = scene;
    }

    @Override
    protected Scene sceneToRun() {
        return inScene;
    }
}
