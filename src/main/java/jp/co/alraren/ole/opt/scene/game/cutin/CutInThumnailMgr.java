/*
 * Creates and animates the thumbnail sprite of the mode cut-in. The constructor preloads the
 * images, builds the sprite from the first one and parks it at design point (110, 488) on the
 * given layer. slideIn then replays the pass across that layer.
 */
package jp.co.alraren.ole.opt.scene.game.cutin;

import jp.co.alraren.ole.opt.scene.game.DefaultManager;

import org.cocos2d.actions.ease.CCEaseAction;
import org.cocos2d.actions.ease.CCEaseSineIn;
import org.cocos2d.actions.ease.CCEaseSineOut;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.extensions.scroll.CCClipNode;
import org.cocos2d.nodes.CCTextureCache;

public class CutInThumnailMgr extends DefaultManager {
	
	private static final String[] thumbnailPaths = {
		"image/tx_01.png"
	};
	
	private CutInThumnail thumbnail;
	public CutInThumnailMgr(CustomColorLayer layer, CCClipNode clip, float scale) {
		super(clip, scale);
		int len = thumbnailPaths.length;
		for (int i = 0; i < len; i++) {
			// Preloads each path into the shared cache, so the call below returns the already
			// cached first texture.
			CCTextureCache.sharedTextureCache().addImage(thumbnailPaths[i]);
		}
		
		thumbnail = new CutInThumnail(CCTextureCache.sharedTextureCache().addImage(thumbnailPaths[0]));
		thumbnail.setScale(scale);
		thumbnail.setPosition(toSpritePosition(110, 488, thumbnail.getContentSize()));
		// Drawn at z 10, which is above the Reira sprite's z 7, and stored under tag 123456.
		layer.addChild(thumbnail, 10, 123456);
	}
	
	public void slideIn() {
		thumbnail.setPosition(toSpritePosition(960, 488, thumbnail.getContentSize()));
		CCEaseAction act1 = CCEaseSineOut.action(
				CCMoveTo.action(.1f, toSpritePosition(110, 488, thumbnail.getContentSize())));
		CCEaseAction act2 = CCEaseSineIn.action(
				CCMoveTo.action(.1f, toSpritePosition(-740, 488, thumbnail.getContentSize())));
		// Moves from design x 960 to 110 in 0.1 s, holds for 1.3 s, then leaves to -740 in 0.1 s.
		// That is 1.5 s in total, which matches the delay before ModeCutInLayer resumes the game.
		CCSequence seq = CCSequence.actions(act1, CCDelayTime.action(1.3f), act2);
		thumbnail.runAction(seq);
	}
}
