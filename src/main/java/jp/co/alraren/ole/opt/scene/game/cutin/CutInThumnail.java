/*
 * CCSprite subclass for the cut-in thumbnail, in which each constructor passes its arguments
 * unchanged to the matching CCSprite constructor; the class adds no fields or methods.
 */
package jp.co.alraren.ole.opt.scene.game.cutin;

import android.graphics.Bitmap;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;

public class CutInThumnail extends CCSprite {
	public CutInThumnail() {
		super();
	}

	public CutInThumnail(Bitmap image, String key) {
		super(image, key);
	}

	public CutInThumnail(CCSpriteFrame frame) {
		super(frame);
	}

	public CutInThumnail(CCSpriteSheet spritesheet, CGRect rect) {
		super(spritesheet, rect);
	}

	/**
	 * CutInThumnailMgr builds its sprite through this constructor, using a texture from the shared
	 * texture cache.
	 */
	public CutInThumnail(CCTexture2D texture) {
		super(texture);
	}

	public CutInThumnail(CCTexture2D texture, CGRect rect) {
		super(texture, rect);
	}

	public CutInThumnail(String spriteFrameName, boolean cacheFlag) {
		super(spriteFrameName, cacheFlag);
	}

	public CutInThumnail(String filename, CGRect rect) {
		super(filename, rect);
	}

	public CutInThumnail(String filename) {
		super(filename);
	}
}
