// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/** テクスチャとその中の矩形 (offset は描かないので使わない)。 */
public class CCSpriteFrame {
	private final CCTexture2D texture;
	private final CGRect rect;

	protected CCSpriteFrame(CCTexture2D tex, CGRect r) {
		texture = tex;
		rect = r;
	}

	public static CCSpriteFrame frame(CCTexture2D tex, CGRect rect, CGPoint offset) {
		return new CCSpriteFrame(tex, rect);
	}

	public CCTexture2D getTexture() {
		return texture;
	}

	public CGRect getRect() {
		return rect;
	}
}
