/*
 * Plays the stage-clear effect: a white flash layer and a clear-text sprite that grows in, after
 * which the scene is replaced. The constructor preloads the image and adds the color layer at z
 * 150 and the text at z 151, so the text draws above the flash; it then hides both. play drives
 * the flash and reaches actSetScaleText, actInitScaleText and actGoClearScene through CCCallFunc
 * by method name, so those methods must keep their exact names.
 */
package jp.co.alraren.ole.opt.scene.game;

import jp.co.alraren.ole.opt.common.Common;
import jp.co.alraren.ole.opt.scene.AllClearLayer;
import jp.co.alraren.ole.opt.scene.GameClearLayer;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.extensions.scroll.CCClipNode;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.ccColor4B;

/**
 * clear effect.
 */
public class ClearEffectMgr extends DefaultManager {

	/** clear images */
	public static final String[] clearImages = {
		"image/tx_clear-hd.png"
	};
	
	/** colored layer */
	private CCColorLayer colorLayer;
	private CCSprite clearText;
	
	/**
	 * Scale that actInitScaleText restores and that play grows the text toward, times 1.2.
	 */
	private float baseScale;
	
	public ClearEffectMgr(CCClipNode prm_clipNode, float prm_baseScale) {
		super(prm_clipNode, prm_baseScale);
		this.baseScale = prm_baseScale;
		// load images
		int imgLength = clearImages.length;
		for (int idx = 0; idx < imgLength; idx++) {
			CCTextureCache.sharedTextureCache().addImage(clearImages[idx]);
		}
		// colored layer
		this.colorLayer = CCColorLayer.node(ccColor4B.ccc4(255, 255, 255, 0));
		// Alpha starts at 0, so the layer stays invisible until the fade-in in play.
		prm_clipNode.addChild(colorLayer,
				150,
				150);
		// clear sprite
		this.clearText = CCSprite.sprite(
				CCTextureCache.sharedTextureCache().addImage(clearImages[0]));
		clearText.setScale(prm_baseScale);
		clearText.setPosition(toSpritePosition(272, 242, clearText.getContentSize()));

		// Replaces the base scale just set; the position above was computed with the base scale,
		// and the text waits at 0.2 until play grows it.
		clearText.setScale(0.2f);
		prm_clipNode.addChild(clearText,
				151,
				151);
		setEffectVisible(false);
	}
	
	/**
	 * do clear effect.
	 */
	public void play() {
		// Flash timing: wait 0.5 s, fade in over 0.2 s, hold 0.1 s, fade out over 0.1 s, ending
		// 0.9 s after play.
		CCSequence sequence = CCSequence.actions(
				CCDelayTime.action(0.5f),
				CCFadeIn.action(0.2f),
				CCDelayTime.action(0.1f),
				CCFadeOut.action(0.1f));
		colorLayer.runAction(sequence);
		CCSpawn spawn = CCSpawn.actions(
				CCScaleTo.action(0.8f, baseScale * 1.2f),
				CCFadeIn.action(0.8f));
		// Text timing: at 0.4 s the text resets to scale 0.2 and shows. Over the next 0.8 s it
		// grows to 1.2 times the base scale while fading in, then snaps back to the base scale at
		// 1.2 s. At 2.2 s the scene switches.
		sequence = CCSequence.actions(
				CCDelayTime.action(0.4f),
				CCCallFunc.action(this, "actSetScaleText"),
				spawn,
				CCCallFunc.action(this, "actInitScaleText"),
				CCDelayTime.action(1.0f),
				CCCallFunc.action(this, "actGoClearScene"));
		clearText.runAction(sequence);
		// The layer must be visible for its fade to show; its alpha is still 0 here, so nothing
		// appears until the fade-in.
		colorLayer.setVisible(true);
	}
	
	public void setEffectVisible(boolean prm_visible) {
		colorLayer.setVisible(prm_visible);
		clearText.setVisible(prm_visible);
	}
	
	public void actGoClearScene() {
		CCScene scene = null;
		// Stage index 4, the fifth stage, leads to the all-clear screen. Every other index goes to
		// the stage-clear screen, and both use a 1 s fade.
		if (4 == Common.playerScore) {
			scene = AllClearLayer.createLayer();
			CCDirector.sharedDirector().replaceScene(
					CCFadeTransition.transition(1.0f, scene));
		} else {
			scene = GameClearLayer.createScene();
			CCDirector.sharedDirector().replaceScene(
					CCFadeTransition.transition(1.0f, scene));
		}
	}
	
	/**
	 * Called after the grow, undoing the 1.2 times overshoot.
	 */
	public void actInitScaleText() {
		clearText.setScale(baseScale);
	}
	
	/**
	 * Called at the start of the text sequence, so each play begins from the small scale.
	 */
	public void actSetScaleText() {
		clearText.setScale(0.2f);
		clearText.setVisible(true);
	}
	
}
