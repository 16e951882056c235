// Stand-in for the cocos2d engine, which no registry serves: a point in GL coordinates.
package org.cocos2d.types;

public class CCPoint {
    public float x;
    public float y;

    public CCPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static CCPoint ccp(float x, float y) {
        return new CCPoint(x, y);
    }

    public static CCPoint ccpAdd(CCPoint a, CCPoint b) {
        return new CCPoint(a.x + b.x, a.y + b.y);
    }

    public static CCPoint ccpSub(CCPoint a, CCPoint b) {
        return new CCPoint(a.x - b.x, a.y - b.y);
    }
}
