// Stand-in for the cocos2d engine, which no registry serves: a text node. It keeps its text and
// colour; it draws nothing.
package org.cocos2d.nodes;

import org.cocos2d.types.CCColor3B;

/**
 * Ignores font and size, which cocos2d uses to render.
 */
public class Label extends Node {
    private String string;
    private CCColor3B color;

    public static Label label(String text, String fontName, float fontSize) {
        Label label = new Label();
        label.string = text;
        return label;
    }

    public void setString(String text) {
        string = text;
    }

    public void setColor(CCColor3B color) {
        this.color = color;
    }
}
