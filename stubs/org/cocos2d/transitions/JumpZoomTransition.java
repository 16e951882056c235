// Stand-in for the cocos2d engine, which no registry serves: see TransitionScene.
package org.cocos2d.transitions;

import org.cocos2d.nodes.Scene;

public class JumpZoomTransition extends TransitionScene {
    public JumpZoomTransition(float duration, Scene scene) {
        super(duration, scene);
    }
}
