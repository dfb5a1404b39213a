/*
 * Plays the pen-hand swing animation in one of three colors and starts the hit effect and
 * character animation with it. pickHandType draws a color into the static handType from stage
 * ratios. playHand and ScoreBgMgr's combo rolls then read that color. The constructor builds the
 * hand sprite, its HitEffectMgr, and one animation and one reusable tagged sequence per color.
 * setCharacterMgr must be called before the first playHand, since characterMgr starts null and
 * playHand calls it.
 */
package jp.co.alraren.ole.opt.scene.game;

import jp.co.alraren.ole.opt.common.Common;
import jp.co.alraren.ole.opt.loadapi.StageXml;
import jp.co.alraren.ole.opt.utils.Utils;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.extensions.scroll.CCClipNode;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.utils.javolution.MathLib;

public class HandMgr extends DefaultManager {
	public final static int TYPE_WHITE = 1;
	public final static int TYPE_PINK = 2;
	public final static int TYPE_RAINBOW = 3;
	//事象のTAG番号の定義
	private final static int handTag = 600;
	/**
	 * Tag shared by all three color sequences, so playIfIdle finds whichever one is running.
	 */
	private final static int actionTag = 7;
	public static int handType = TYPE_WHITE;
	private Hand hand;
	public final static String[] whiteFrames = new String[] {
			"image/penhand/w_penhand_01-hd.png", 
			"image/penhand/w_penhand_02-hd.png",
			"image/penhand/w_penhand_03-hd.png" };
	public final static String[] pinkFrames = new String[] {
			"image/penhand/p_penhand_01-hd.png",
			"image/penhand/p_penhand_02-hd.png",
			"image/penhand/p_penhand_03-hd.png" };
	public final static String[] rainbowFrames = new String[] {
			"image/penhand/r_penhand_01-hd.png",
			"image/penhand/r_penhand_02-hd.png",
			"image/penhand/r_penhand_03-hd.png" };

	/**
	 * Entry i of frameRects and framePoints is used for frame i of every color, so each color
	 * array may hold at most three paths.
	 */
	private final static CGRect[] frameRects = new CGRect[] {
		CGRect.make(0.0f,0.0f,128.0f,322.0f), 
		CGRect.make(0.0f,0.0f,500.0f,430.0f), 
		CGRect.make(0.0f,0.0f,216.0f,370.0f) };
	//アニメータ原点座標の設定
	private final static CGPoint[] framePoints = new CGPoint[] {
		CGPoint.ccp(372.0f,98.0f), 
		CGPoint.ccp(0.0f,0.0f), 
		CGPoint.ccp(284.0f,0.0f)};

	private CCSequence whiteSequence;
	private CCSequence pinkSequence;
	private CCSequence rainbowSequence;

	private CCAnimation whiteAnimation;
	private CCAnimation pinkAnimation;
	private CCAnimation rainbowAnimation;

	private HitEffectMgr hitEffectMgr;
	private CharacterMgr characterMgr;

	public HandMgr(CCClipNode bodyLayer, float scale) {
		super(bodyLayer, scale);
		// The sprite starts on the middle white frame with opacity 0, so nothing shows until
		// playHand raises it.
		hand = new Hand(CCTextureCache.sharedTextureCache().addImage(
						whiteFrames[1]));

		hand.setOpacity(0);
		hand.setScale(scale);
		// Common.playerScore 1 or 3 places the hand at x 0 and mirrors it; any other value places
		// it at x 460 unflipped.
		if ((Common.playerScore == 1) || (Common.playerScore == 3)) {
			hand.setPosition(toSpritePosition(
									0.0f, 
									0.0f, 
									hand.getContentSize()));
			hand.setFlipX(true); // Flip image
		} else {
			hand.setPosition(toSpritePosition(
									460.0f, 
									0.0f, 
									hand.getContentSize()));
		}
		// z order 3 keeps the hand above the hit effect, which HitEffectMgr adds at z 2.
		bodyLayer.addChild(hand, 3, handTag);
		hitEffectMgr = new HitEffectMgr(bodyLayer, scale);

		whiteAnimation = createAnimation(TYPE_WHITE);
		pinkAnimation = createAnimation(TYPE_PINK);
		rainbowAnimation = createAnimation(TYPE_RAINBOW);

		// Each sequence is built once and rerun on every play; 0.45 s over three frames gives 0.15
		// s per frame, after which actOpacityZero hides the hand again.
		whiteSequence = CCSequence.actions(
				CCAnimate.action(0.45f, whiteAnimation, false),
				CCCallFunc.action(this, "actOpacityZero"));
		whiteSequence.setTag(actionTag);
		pinkSequence = CCSequence.actions(
				CCAnimate.action(0.45f, pinkAnimation, false),
				CCCallFunc.action(this, "actOpacityZero"));
		pinkSequence.setTag(actionTag);
		rainbowSequence = CCSequence.actions(
				CCAnimate.action(0.45f, rainbowAnimation, false),
				CCCallFunc.action(this, "actOpacityZero"));
		rainbowSequence.setTag(actionTag);
	}

	/**
	 * Turns the three ratios into cumulative thresholds and draws an int from 0 to rainbow.
	 * Example: ratios 60, 30, 10 give thresholds 60, 90, 100, so draws 0 to 60 pick white, 61 to
	 * 90 pink and 91 to 100 rainbow. Mode 0 always yields white; an unknown mode leaves every
	 * total 0, the draw is 0, and white is chosen too.
	 */
	public static void pickHandType(int gameMode) {
		int white = 0;
		int pink = 0;
		int rainbow = 0;

		if (gameMode == 0) {
			white = 100;
			pink = 0;
			rainbow = 0;
		} else if (gameMode == 1) {
			white = StageXml.comboRatios.get("white");
			pink = white + StageXml.comboRatios.get("pink");
			rainbow = pink + StageXml.comboRatios.get("rainbow");

		} else if (gameMode == 2) {
			white = StageXml.wComboRatios.get("white");
			pink = white + StageXml.wComboRatios.get("pink");
			rainbow = pink + StageXml.wComboRatios.get("rainbow");
		} else {
			// 該当なし
		}

		int random = MathLib.random(0, rainbow);
		if (random <= white) {
			handType = TYPE_WHITE;
		} else if (random <= pink) {
			handType = TYPE_PINK;
		} else if (random <= rainbow) {
			handType = TYPE_RAINBOW;
		} else {
			// 該当なし
		}
	}

	/**
	 * Registers each frame in the shared sprite frame cache under its image path and reads it back
	 * into the animation; a type other than the three constants returns null.
	 */
	public CCAnimation createAnimation(int handType) {
		CCAnimation animation = null;
		switch (handType) {
		case TYPE_WHITE:
			animation = CCAnimation.animation("w_hand");
			for (int i = 0, n = whiteFrames.length; i < n; i++) {
				CCSpriteFrame frame = CCSpriteFrame.frame(
						CCTextureCache.sharedTextureCache().addImage(
								whiteFrames[i]), frameRects[i], framePoints[i]);
				CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrame(frame,
						whiteFrames[i]);
				animation.addFrame(CCSpriteFrameCache.sharedSpriteFrameCache()
						.getSpriteFrame(whiteFrames[i]));
			}
			break;

		case TYPE_PINK:
			animation = CCAnimation.animation("p_hand");
			for (int i = 0, n = pinkFrames.length; i < n; i++) {
				CCSpriteFrame frame = CCSpriteFrame.frame(
						CCTextureCache.sharedTextureCache().addImage(
								pinkFrames[i]), frameRects[i], framePoints[i]);
				CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrame(frame,
						pinkFrames[i]);
				animation.addFrame(CCSpriteFrameCache.sharedSpriteFrameCache()
						.getSpriteFrame(pinkFrames[i]));
			}
			break;

		case TYPE_RAINBOW:
			animation = CCAnimation.animation("r_hand");
			for (int i = 0, n = rainbowFrames.length; i < n; i++) {
				CCSpriteFrame frame = CCSpriteFrame
						.frame(CCTextureCache.sharedTextureCache().addImage(
								rainbowFrames[i]), frameRects[i],
								framePoints[i]);
				CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrame(frame,
						rainbowFrames[i]);
				animation
						.addFrame(CCSpriteFrameCache.sharedSpriteFrameCache()
								.getSpriteFrame(rainbowFrames[i]));
			}
			break;
		}

		return animation;
	}

	/**
	 * Starts a swing only when no action carries actionTag or the tagged one is done, so calls
	 * during a running swing are ignored.
	 */
	public void playIfIdle() {
		CCAction action = hand.getAction(actionTag);
		if (action != null) {
			if (action.isDone()) {
				playHand();
			}
		} else {
			playHand();
		}
	}

	public void setCharacterMgr(CharacterMgr characterMgr) {
		this.characterMgr = characterMgr;
	}

	/**
	 * Called by name through CCCallFunc at the end of each sequence, so its name and public access
	 * must stay as they are.
	 */
	public void actOpacityZero() {
		hand.setOpacity(0);
	}

	public void hide(boolean flag) {
		hand.setVisible(false);
		hitEffectMgr.setShown(false);
	}

	/**
	 * Raises opacity to full and runs the sequence for the current static handType, none for an
	 * unknown value. It then starts the hit effect and the character animation.
	 */
	public void playHand() {
		Utils.log("runAction.HandMgr" + handType);
		hand.setOpacity(255);
		switch (handType) {
		case TYPE_WHITE:
			hand.runAction(whiteSequence);
			break;
		case TYPE_PINK:
			hand.runAction(pinkSequence);
			break;
		case TYPE_RAINBOW:
			hand.runAction(rainbowSequence);
			break;
		}
		hitEffectMgr.play();
		characterMgr.playAnimation();
	}
}
