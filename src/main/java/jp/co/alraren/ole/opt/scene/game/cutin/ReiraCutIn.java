/*
 * CCSprite subclass whose constructors each forward their arguments unchanged to the matching
 * CCSprite constructor. It adds no fields or methods of its own, so its instances behave as plain
 * sprites that simply carry the ReiraCutIn type.
 */
package jp.co.alraren.ole.opt.scene.game.cutin;

import android.graphics.Bitmap;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;

public class ReiraCutIn extends CCSprite {
	public ReiraCutIn() {
		super();
	}

	public ReiraCutIn(Bitmap image, String key) {
		super(image, key);
	}

	public ReiraCutIn(CCSpriteFrame frame) {
		super(frame);
	}

	public ReiraCutIn(CCSpriteSheet spritesheet, CGRect rect) {
		super(spritesheet, rect);
	}

	public ReiraCutIn(CCTexture2D texture) {
		super(texture);
	}

	public ReiraCutIn(CCTexture2D texture, CGRect rect) {
		super(texture, rect);
	}

	public ReiraCutIn(String spriteFrameName, boolean cacheFlag) {
		super(spriteFrameName, cacheFlag);
	}

	public ReiraCutIn(String filename, CGRect rect) {
		super(filename, rect);
	}

	public ReiraCutIn(String filename) {
		super(filename);
	}
}
