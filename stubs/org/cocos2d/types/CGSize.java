// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.types;

/** 大きさ。 */
public class CGSize {
	public float width, height;

	public CGSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public static CGSize make(float width, float height) {
		return new CGSize(width, height);
	}
}
