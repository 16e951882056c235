// Stand-in for the cocos2d engine, which no registry serves: a node of the scene tree. It draws
// nothing; it keeps its children in z order, its position, scale and visibility, and hands the
// timers it schedules to the director.
package org.cocos2d.nodes;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Node {
    private final List<Node> children = new ArrayList<>();
    private int zOrder;
    private boolean running;
    protected float positionX;
    protected float positionY;
    protected float scaleX = 1;
    protected float scaleY = 1;
    protected boolean visible = true;

    public void addChild(Node child) {
        addChild(child, 0);
    }

    public void addChild(Node child, int z) {
        child.zOrder = z;
        insert(child);
        if (running) {
            child.onEnter();
        }
    }

    private void insert(Node child) {
        int i = 0;
        while (i < children.size() && children.get(i).zOrder <= child.zOrder) {
            i++;
        }
        children.add(i, child);
    }

    /**
     * The cleanup flag is ignored here; in cocos2d, true also stops the child's actions and
     * timers.
     */
    public void removeChild(Node child, boolean cleanup) {
        if (children.remove(child) && running) {
            child.onExit();
        }
    }

    public void reorderChild(Node child, int z) {
        if (children.remove(child)) {
            child.zOrder = z;
            insert(child);
        }
    }

    /** The children, lowest z first (read-only). */
    public List<Node> getChildren() {
        return Collections.unmodifiableList(children);
    }

    public void setPosition(float x, float y) {
        positionX = x;
        positionY = y;
    }

    public float getPositionX() {
        return positionX;
    }

    public float getPositionY() {
        return positionY;
    }

    public void setScale(float scale) {
        scaleX = scale;
        scaleY = scale;
    }

    public void setScaleX(float scale) {
        scaleX = scale;
    }

    public void setScaleY(float scale) {
        scaleY = scale;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setZOrder(int z) {
        zOrder = z;
    }

    /** Calls this node's public method named selector, taking a float, every interval seconds. */
    public void schedule(String selector, float interval) {
        Director.sharedDirector().schedule(this, selector, interval);
    }

    public void unschedule(String selector) {
        Director.sharedDirector().unschedule(this, selector);
    }

    public void onEnter() {
        running = true;
        for (Node child : new ArrayList<>(children)) {
            child.onEnter();
        }
    }

    public void onExit() {
        running = false;
        for (Node child : new ArrayList<>(children)) {
            child.onExit();
        }
    }

    /** Offers a finger down at GL (x, y) to the menus below this node, topmost first. */
    protected boolean menuTouch(float x, float y) {
        if (!visible) {
            return false;
        }
        List<Node> nodes = new ArrayList<>(children);
        Collections.reverse(nodes);
        for (Node child : nodes) {
            if (child.menuTouch(x, y)) {
                return true;
            }
        }
        return false;
    }

    /** Hands a touch that no menu took to the touch-enabled layers below this node. */
    protected void layerTouch(MotionEvent event, boolean began) {
        for (Node child : new ArrayList<>(children)) {
            child.layerTouch(event, began);
        }
    }
}
