/*
 * Sprite type for combo backgrounds, with one constructor per CCSprite constructor form, each
 * handing its arguments unchanged to the matching super constructor. The no-argument form adds no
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
 * ComboBg.
 */
public class ComboBg extends CCSprite {

	public ComboBg() {
	}

	public ComboBg(Bitmap image, String key) {
		super(image, key);
	}

	public ComboBg(String filename, CGRect rect) {
		super(filename, rect);
	}

	public ComboBg(String filename) {
		super(filename);
	}

	public ComboBg(String frameName, boolean isFrame) {
		super(frameName, isFrame);
	}

	public ComboBg(CCSpriteFrame spriteFrame) {
		super(spriteFrame);
	}

	public ComboBg(CCSpriteSheet spritesheet, CGRect rect) {
		super(spritesheet, rect);
	}

	public ComboBg(CCTexture2D tex) {
		super(tex);
	}

	public ComboBg(CCTexture2D tex, CGRect rect) {
		super(tex, rect);
	}

}
