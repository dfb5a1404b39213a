// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.protocols.CCRGBAProtocol;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

/** 画面いっぱいの色レイヤ。 */
public class CCColorLayer extends CCLayer implements CCRGBAProtocol {
	protected int opacity_;
	private ccColor3B color;

	protected CCColorLayer(ccColor4B c) {
		color = ccColor3B.ccc3(c.r, c.g, c.b);
		opacity_ = c.a;
		setContentSize(CCDirector.sharedDirector().winSize());
	}

	public static CCColorLayer node(ccColor4B color) {
		return new CCColorLayer(color);
	}

	public void setOpacity(int opacity) {
		opacity_ = opacity;
	}

	public int getOpacity() {
		return opacity_;
	}

	public void setColor(ccColor3B color) {
		this.color = color;
	}

	public ccColor3B getColor() {
		return color;
	}
}
