/*
 * A CCSprite subtype with no state or behavior of its own: each of its nine constructors hands its
 * arguments unchanged to the matching CCSprite constructor. It can be made from a bitmap and key,
 * an image name, a frame, a sheet region or a texture.
 */
package jp.co.alraren.ole.opt.scene.game;

import android.graphics.Bitmap;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;

public class ModeLogo extends CCSprite
{

	public ModeLogo() {
		super();
	}

	public ModeLogo(Bitmap image, String key) {
		super(image, key);
	}

	public ModeLogo(String spriteName) {
		super(spriteName);
	}

	public ModeLogo(String spriteName, CGRect rect) {
		super(spriteName, rect);
	}

	public ModeLogo(String frameName, boolean isFrame) {
		super(frameName, isFrame);
	}

	public ModeLogo(CCSpriteFrame spriteFrame) {
		super(spriteFrame);
	}

	public ModeLogo(CCSpriteSheet spritesheet, CGRect rect) {
		super(spritesheet, rect);
	}

	public ModeLogo(CCTexture2D texture) {
		super(texture);
	}

	public ModeLogo(CCTexture2D texture, CGRect rect) {
		super(texture, rect);
	}
}
