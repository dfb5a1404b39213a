// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.protocols;

import org.cocos2d.types.ccColor3B;

/** 不透明度 (0〜255) と色を持つノード。 */
public interface CCRGBAProtocol {
	void setOpacity(int opacity);

	int getOpacity();

	void setColor(ccColor3B color);

	ccColor3B getColor();
}
