// Stand-in for the cocos2d engine, which no registry serves. The game runs no actions, so there
// are none to remove.
package org.cocos2d.actions;

public class ActionManager {
    private static final ActionManager sharedManager = new ActionManager();

    public static ActionManager sharedManager() {
        return sharedManager;
    }

    public void removeAllActions() {
    }
}
