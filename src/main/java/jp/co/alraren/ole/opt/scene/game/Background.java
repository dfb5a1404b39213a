/*
 * Sprite type for the game background, built directly from a loaded texture.
 */
package jp.co.alraren.ole.opt.scene.game;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTexture2D;

/**
 * background sprite.
 */
public class Background extends CCSprite {

	public Background(CCTexture2D tex) {
		super(tex);
	}

}
