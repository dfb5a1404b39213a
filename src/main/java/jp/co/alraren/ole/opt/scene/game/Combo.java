/*
 * Sprite type for the combo display, with one constructor per CCSprite constructor form, each
 * passing its arguments straight to the matching super constructor. The no-argument form adds no
 * setup beyond the implicit super call.
 */
package jp.co.alraren.ole.opt.scene.game;

import android.graphics.Bitmap;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;

/**
 * combo sprite.
 */
public class Combo extends CCSprite {

	public Combo() {
	}

	public Combo(Bitmap image, String key) {
		super(image, key);
	}

	public Combo(String filename, CGRect rect) {
		super(filename, rect);
	}

	public Combo(String filename) {
		super(filename);
	}

	public Combo(String frameName, boolean isFrame) {
		super(frameName, isFrame);
	}

	public Combo(CCSpriteFrame spriteFrame) {
		super(spriteFrame);
	}

	public Combo(CCSpriteSheet spritesheet, CGRect rect) {
		super(spritesheet, rect);
	}

	public Combo(CCTexture2D tex) {
		super(tex);
	}

	public Combo(CCTexture2D tex, CGRect rect) {
		super(tex, rect);
	}

}
