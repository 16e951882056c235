// Stand-in for the cocos2d engine, which no registry serves: a button sized by its image; it
// calls its target's public no-argument method named selector when activated.
package org.cocos2d.menus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2d.nodes.Node;
import org.cocos2d.nodes.TextureManager;
import org.cocos2d.opengl.Texture2D;

public class MenuItemImage extends Node {
    private Texture2D image;
    private Object target;
    private String selector;

    public static MenuItemImage item(String normalImage, String selectedImage, Object target, String selector) {
        MenuItemImage item = new MenuItemImage();
        // selectedImage is ignored here, while the engine's item shows that image while pressed.
        item.image = TextureManager.sharedTextureManager().addImage(normalImage);
        item.target = target;
        item.selector = selector;
        return item;
    }

    boolean contains(float x, float y) {
        return visible
                && Math.abs(x - positionX) <= image.getWidth() * scaleX / 2
                && Math.abs(y - positionY) <= image.getHeight() * scaleY / 2;
    }

    void activate() {
        try {
            Method method = target.getClass().getMethod(selector);
            method.setAccessible(true);
            method.invoke(target);
        } catch (NoSuchMethodException | IllegalAccessException e) {
            throw new IllegalStateException(selector, e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
    }
}
