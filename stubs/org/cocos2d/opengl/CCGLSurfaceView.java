// Stand-in for the cocos2d engine, which no registry serves: the view the activity shows. It
// draws nothing; it attaches itself to the director, which takes its touches.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.View;

import org.cocos2d.nodes.Director;

/**
 * A plain View here; cocos2d's extends GLSurfaceView.
 */
public class CCGLSurfaceView extends View {
    public CCGLSurfaceView(Context context) {
        super(context);
        Director.sharedDirector().attachInView(this);
    }
}
