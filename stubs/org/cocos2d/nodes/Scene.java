// Stand-in for the cocos2d engine, which no registry serves: the root of a scene tree.
package org.cocos2d.nodes;

public class Scene extends Node {
    public static Scene node() {
        return new Scene();
    }

    /** The scene that runs when this one replaces the running scene. */
    protected Scene sceneToRun() {
        return this;
    }
}
