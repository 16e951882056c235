// Stand-in for the cocos2d engine, which no registry serves: loads each image of the app's
// assets once, keeping only its size.
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.cocos2d.opengl.Texture2D;

public class TextureManager {
    private static final TextureManager sharedTextureManager = new TextureManager();
    private final Map<String, Texture2D> textures = new HashMap<>();

    public static TextureManager sharedTextureManager() {
        return sharedTextureManager;
    }

    public Texture2D addImage(String path) {
        Texture2D texture = textures.get(path);
        if (texture == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the image's bounds are decoded, so the cached texture holds a size and no
            // pixels, unlike cocos2d, which loads the whole image.
            options.inJustDecodeBounds = true;
            try (InputStream in = Director.sharedDirector().getActivity().getAssets().open(path)) {
                BitmapFactory.decodeStream(in, null, options);
            } catch (IOException e) {
                throw new IllegalArgumentException("no image " + path, e);
            }
            texture = new Texture2D(options.outWidth, options.outHeight);
            textures.put(path, texture);
        }
        return texture;
    }

    public void removeAllTextures() {
        textures.clear();
    }
}
