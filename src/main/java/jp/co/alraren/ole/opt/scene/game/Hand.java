/*
 * Sprite type for the hand, built directly from a loaded texture.
 */
package jp.co.alraren.ole.opt.scene.game;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTexture2D;

/**
 * Hand.
 */
public class Hand extends CCSprite {

	public Hand(CCTexture2D tex) {
		super(tex);
	}

}
