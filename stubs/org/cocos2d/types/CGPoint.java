// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.types;

/** 点。 */
public class CGPoint {
	public float x, y;

	public CGPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public static CGPoint make(float x, float y) {
		return new CGPoint(x, y);
	}

	public static CGPoint ccp(float x, float y) {
		return new CGPoint(x, y);
	}

	public static CGPoint zero() {
		return new CGPoint(0, 0);
	}

	public static CGPoint ccpSub(CGPoint a, CGPoint b) {
		return new CGPoint(a.x - b.x, a.y - b.y);
	}

	public void set(CGPoint p) {
		x = p.x;
		y = p.y;
	}
}
