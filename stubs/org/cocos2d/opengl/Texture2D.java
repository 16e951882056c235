// Stand-in for the cocos2d engine, which no registry serves: a texture is only the size of its
// image, as TextureManager reads it from the app's assets; nothing is uploaded or drawn.
package org.cocos2d.opengl;

public class Texture2D {
    private final float width;
    private final float height;

    public Texture2D(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
