/*
 * Countdown overlay that resumes a GameLayer. A one-second downCnt timer starts at construction.
 * Its first tick reveals a spinning sprite, each tick lowers and shows the count, and at zero it
 * resumes the parent game and removes the layer. The layer must be a child of a GameLayer by the
 * time the count ends.
 */
package jp.co.alraren.ole.opt.scene.game.cutin;

import jp.co.alraren.ole.opt.R;
import jp.co.alraren.ole.opt.common.Common;
import jp.co.alraren.ole.opt.scene.GameLayer;
import jp.co.alraren.ole.opt.utils.Utils;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

/**
 * カウントダウンを表示してからゲームを再開する白レイヤー
 */
public class WhiteLayer extends CustomColorLayer{

	private CCBitmapFontAtlas countLabel;
	
	/**
	 * The value 4 marks the first tick. The label then shows 3, 2 and 1 at one-second steps, and
	 * reaching 0 ends the countdown about 4 s after scheduling.
	 */
	private int count = 4;
	
	public WhiteLayer(ccColor4B color, GameLayer game, float scale) {
		super(game, scale);
		
		// Starts empty, so no digit shows during the first second.
		countLabel = CCBitmapFontAtlas.bitmapFontAtlas("", "image/num/num_totalscore-hd.fnt");
		countLabel.setScale(scale);
		countLabel.setPosition(toLayerPoint(478, 304));
		addChild(countLabel, 2);
		
		rollSprite = CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage(loadingImages[0]));
		rollSprite.setScale(scale);
		// Centred so that its top-left corner sits at design point (380, 210).
		rollSprite.setPosition(getRightOffsetPoint(380, 210, rollSprite.getContentSize()));
		rollSprite.setVisible(false);
		addChild(rollSprite, 1, 0);
		
		schedule("downCnt", 1.0f);
	}
	
	public static String[] loadingImages = {
		"image/loading_anm-hd.png"
	};

	private CCSprite rollSprite;
	
	@Override
	protected CGPoint toLayerPoint(float x, float y) {
		return CGPoint.make((x / Common.designWidth) * clipSize.width + clipOrigin.x,
				(Common.designHeight - y) / Common.designHeight * clipSize.height + clipOrigin.y);
	}
	
	@Override
	protected CGPoint getRightOffsetPoint(float x, float y, CGSize content) {
		CGPoint point = toLayerPoint(x, y);
		point.x += content.width * scale / 2f;
		point.y -= content.height * scale / 2f;
		return point;
	}
	
	public void downCnt(float dt) {
		if (count == 4) {
			rollSprite.setVisible(true);
			// Eight 45-degree steps a second make one full turn per second.
			schedule("rollAnimation", 1f / 8f);	
		}
		count--;
		countLabel.setString(String.format("%d", count));
		// getParent must be a GameLayer here, or the cast throws. downCnt, scheduled on this layer,
		// stops in the cleanup that removeSelf does.
		if (count <= 0) {
			GameLayer game = (GameLayer)getParent();
			game.resumeGame();
			game.unschedule("downCnt");
			unschedule("rollAnimation");
			removeSelf();
		} else {
			Utils.log("effectVolume = " + SoundEngine.sharedEngine().getEffectsVolume());
			// Non-final ticks play the count sound, gated on Common.soundEnabled.
			if (!Common.soundEnabled) {
				SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.se_count);
			}
		}
	}
	
	@Override
	public void onEnterTransitionDidFinish() {
		super.onEnterTransitionDidFinish();
	}

	public void rollAnimation(float dt) {
		rollSprite.setRotation(rollSprite.getRotation() + 45);
	}
}
