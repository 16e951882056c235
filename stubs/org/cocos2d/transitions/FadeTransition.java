// Stand-in for the cocos2d engine, which no registry serves: see TransitionScene.
package org.cocos2d.transitions;

import org.cocos2d.nodes.Scene;

public class FadeTransition extends TransitionScene {
    public FadeTransition(float duration, Scene scene) {
        super(duration, scene);
    }
}
