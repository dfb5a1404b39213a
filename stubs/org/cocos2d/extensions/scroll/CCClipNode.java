// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.extensions.scroll;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.types.CGRect;

/** 切り抜き矩形を持つレイヤ (ここでは何も切り抜かない)。 */
public class CCClipNode extends CCLayer {
	private CGRect clipRect = CGRect.make(0, 0, 0, 0);

	public void setClipRect(CGRect rect) {
		clipRect = rect;
	}

	public CGRect getClipRect() {
		return clipRect;
	}
}
