/*
 * Owns the Reira character sprite of the mode cut-in. The constructor preloads both mode textures
 * and adds a sprite that shows the first one. setMode swaps the texture by mode number, and
 * slideIn replays the entry motion.
 */
package jp.co.alraren.ole.opt.scene.game.cutin;

import jp.co.alraren.ole.opt.scene.game.DefaultManager;

import org.cocos2d.actions.ease.CCEaseSineIn;
import org.cocos2d.actions.ease.CCEaseSineOut;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.extensions.scroll.CCClipNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;

public class ReiraCutInMgr extends DefaultManager {
	
	private CCSprite sprite;
	
	public ReiraCutInMgr(CustomColorLayer layer, CCClipNode clip, float scale) {
		super(clip, scale);
		int len = texturePaths.length;
		for (int i = 0; i < len; i++) {
			CCTextureCache.sharedTextureCache().addImage(texturePaths[i]);	
		}
		
		// addImage returns the texture that the loop above has just cached.
		sprite = CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage(texturePaths[0]));
		sprite.setScale(scale);
		sprite.setPosition(toSpritePosition(960, 0, sprite.getContentSize()));
		// z 7 keeps it below the thumbnail at z 10; it is stored under tag 987654.
		layer.addChild(sprite, 7, 987654);
	}

	/**
	 * Index order matters: setMode maps mode 1 to entry 0 and mode 2 to entry 1.
	 */
	public static final String[] texturePaths = {
		"image/character/cutin_c_rmode-hd.png",
		"image/character/cutin_c_wrmode-hd.png"
	};
	
	public void slideIn() {
		sprite.setPosition(toScreenPoint(1200, 320));
		// A fast 0.3 s ease-out from screen x 1200 to 680, a slower 1 s ease-in to 500, then a 0.2
		// s hold. That adds up to 1.5 s, matching ModeCutInLayer's resume delay.
		CCSequence seq = CCSequence.actions(
				CCEaseSineOut.action(CCMoveTo.action(0.3f, toScreenPoint(680, 320))),
				CCEaseSineIn.action(CCMoveTo.action(1f, toScreenPoint(500, 320))),
				CCDelayTime.action(0.2f));
		sprite.runAction(seq);
	}

	public void setMode(int mode) {
		if (mode == 1) {
			sprite.setTexture(CCTextureCache.sharedTextureCache().addImage(texturePaths[0]));
		} else if (mode == 2) {
			sprite.setTexture(CCTextureCache.sharedTextureCache().addImage(texturePaths[1]));
		}
		
	}
}
