// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;

/** テクスチャ一枚をまとめるノード (CCSprite(CCSpriteSheet, CGRect) のためだけ)。 */
public class CCSpriteSheet extends CCNode {
	private final CCTexture2D texture;

	public CCSpriteSheet(CCTexture2D tex) {
		texture = tex;
	}

	public CCTexture2D getTexture() {
		return texture;
	}
}
