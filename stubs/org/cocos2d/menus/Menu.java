// Stand-in for the cocos2d engine, which no registry serves: a finger down on a visible item of
// a visible, touch-enabled menu activates that item.
package org.cocos2d.menus;

import org.cocos2d.nodes.Node;

public class Menu extends Node {
    private boolean touchEnabled = true;

    public static Menu menu(MenuItemImage... items) {
        Menu menu = new Menu();
        for (MenuItemImage item : items) {
            menu.addChild(item);
        }
        return menu;
    }

    public void setIsTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    @Override
    protected boolean menuTouch(float x, float y) {
        if (!visible || !touchEnabled) {
            return false;
        }
        for (Node child : getChildren()) {
            MenuItemImage item = (MenuItemImage) child;
            if (item.contains(x - positionX, y - positionY)) {
                // Fires the item as the finger goes down, while the engine's menu only selects the
                // item then and fires it on release.
                item.activate();
                return true;
            }
        }
        return false;
    }
}
