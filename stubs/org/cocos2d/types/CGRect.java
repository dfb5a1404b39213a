// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.types;

/** 矩形 (origin は左下)。 */
public class CGRect {
	public final CGPoint origin;
	public final CGSize size;

	public CGRect(float x, float y, float w, float h) {
		origin = new CGPoint(x, y);
		size = new CGSize(w, h);
	}

	public static CGRect make(float x, float y, float w, float h) {
		return new CGRect(x, y, w, h);
	}

	/** 複製。 */
	public static CGRect make(CGRect r) {
		return new CGRect(r.origin.x, r.origin.y, r.size.width, r.size.height);
	}

	/** 縁を含む。 */
	public boolean contains(float x, float y) {
		return x >= origin.x && y >= origin.y && x <= origin.x + size.width && y <= origin.y + size.height;
	}
}
