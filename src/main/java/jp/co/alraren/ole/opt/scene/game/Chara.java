/*
 * Sprite type for the game character, built directly from a loaded texture.
 */
package jp.co.alraren.ole.opt.scene.game;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTexture2D;

/**
 * character sprite.
 */
public class Chara extends CCSprite {

	public Chara(CCTexture2D tex) {
		super(tex);
	}

}
