/*
 * Shows a combo bonus by flashing a white layer, growing a bonus sprite and then resuming the
 * game; in game modes 1 and 2 it also adds 1000 points. The flash sits at z 150 under the sprite
 * at z 151, and both stay hidden until play. play schedules actSetScaleText, actInitScaleText and
 * actResumeGame by method name through CCCallFunc, so renaming them breaks the sequence.
 * actResumeGame hides the effect again after resuming.
 */
package jp.co.alraren.ole.opt.scene.game;

import jp.co.alraren.ole.opt.R;
import jp.co.alraren.ole.opt.common.Common;
import jp.co.alraren.ole.opt.scene.GameLayer;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

/**
 * ComboBonusMgr.
 */
public class ComboBonusMgr extends DefaultManager {

	/** bonus images */
	public static final String[] bonusImages = {
		"image/p1000-hd.png"
	};
	
	/**
	 * Layer that receives the bonus score and is resumed when the effect ends.
	 */
	private GameLayer gameLayer;
	
	/** colored layer */
	private CCColorLayer colorLayer;
	private CCSprite bonusSprite;
	
	private float baseScale;
	
	public ComboBonusMgr(GameLayer prm_layer, float prm_baseScale) {
		// GameLayer is passed as the clip node, so its clip rectangle defines the area the design
		// layout maps into.
		super(prm_layer, prm_baseScale);
		this.baseScale = prm_baseScale;
		// load images
		int imgLength = bonusImages.length;
		for (int idx = 0; idx < imgLength; idx++) {
			CCTextureCache.sharedTextureCache().addImage(bonusImages[idx]);
		}
		// colored layer
		this.colorLayer = CCColorLayer.node(ccColor4B.ccc4(255, 255, 255, 0));
		prm_layer.addChild(colorLayer,
				150,
				150);
		this.bonusSprite = CCSprite.sprite(
				CCTextureCache.sharedTextureCache().addImage(bonusImages[0]));
		// Places the sprite's center at the mapped design point (474, 203), unlike sprites placed
		// by their top-left corner through toSpritePosition.
		bonusSprite.setPosition(toScreenPoint(474, 203));

		prm_layer.addChild(bonusSprite,
				151,
				151);
		setEffectVisible(false);
		this.gameLayer = prm_layer;
	}
	
	/**
	 * do combo bonus effect.
	 */
	public void play() {
		// Modes 1 and 2 do the same work; any other mode adds no score but still plays the effect.
		if (1 == GameLayer.gameMode) {
			bonusSprite.setTexture(
					CCTextureCache.sharedTextureCache().addImage(bonusImages[0]));
			gameLayer.addScore(1000);
		} else if (2 == GameLayer.gameMode) {
			bonusSprite.setTexture(
					CCTextureCache.sharedTextureCache().addImage(bonusImages[0]));
			gameLayer.addScore(1000);			
		}
		// Resets the drawn region to the whole texture after setTexture, so the sprite shows the
		// full image.
		CGSize size = bonusSprite.getTexture().getContentSize();
		bonusSprite.setTextureRect(CGRect.make(0, 0, size.width, size.height));
		// SE
		if (!Common.soundEnabled) {
			SoundEngine.sharedEngine().playEffect(
					CCDirector.theApp, R.raw.mcgame01);
		}

		// Flash timing: wait 0.2 s, fade in over 0.1 s, hold 0.1 s, fade out over 0.1 s, finishing
		// 0.5 s after play.
		CCSequence sequence =CCSequence.actions(
				CCDelayTime.action(0.2f),
				CCFadeIn.action(0.1f),
				CCDelayTime.action(0.1f),
				CCFadeOut.action(0.1f));
		colorLayer.runAction(sequence);
		CCSpawn spawn = CCSpawn.actions(
				CCScaleTo.action(0.8f, baseScale * 1.2f),
				CCFadeIn.action(0.8f));
		// Sprite timing: it shows at scale 0.2 at 0.4 s and grows to 1.2 times the base scale with
		// a fade-in by 1.2 s. It then returns to the base scale and resumes the game at 2.2 s.
		sequence = CCSequence.actions(
				CCDelayTime.action(0.4f),
				CCCallFunc.action(this, "actSetScaleText"),
				spawn,
				CCCallFunc.action(this, "actInitScaleText"),
				CCDelayTime.action(1.0f),
				CCCallFunc.action(this, "actResumeGame"));
		bonusSprite.runAction(sequence);
		colorLayer.setVisible(true);
	}
	
	public void setEffectVisible(boolean prm_visible) {
		colorLayer.setVisible(prm_visible);
		bonusSprite.setVisible(prm_visible);
	}

	public void actInitScaleText() {
		bonusSprite.setScale(baseScale);
	}
	
	/**
	 * Resumes through the game layer, then hides both effect nodes so the next play starts hidden.
	 */
	public void actResumeGame() {
		gameLayer.resumeGame();
		gameLayer.resumePlay();
		setEffectVisible(false);
	}
	
	public void actSetScaleText() {
		bonusSprite.setScale(0.2f);
		bonusSprite.setVisible(true);
	}
}
