/*
 * Drives the eight-frame hit effect that HandMgr starts with each swing. The constructor builds
 * one sprite, hidden by opacity 0, and one reusable sequence. That sequence waits, shows the
 * sprite, plays the frames and hides the sprite again; play restarts it. The visibility set by
 * setShown is separate from the opacity the sequence toggles.
 */
package jp.co.alraren.ole.opt.scene.game;

import jp.co.alraren.ole.opt.common.Common;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.extensions.scroll.CCClipNode;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * エフェクトクラス
 *
 */
public class HitEffectMgr extends DefaultManager {
	//TAG番号の定義
	private final static int effectTag = 701;
	private HitEffect hitEffect;
	public final static String[] frameNames = new String[] { 
		"image/effect/ef01_01-hd.png",
		"image/effect/ef01_02-hd.png",
		"image/effect/ef01_03-hd.png",
		"image/effect/ef01_04-hd.png",
		"image/effect/ef01_05-hd.png",
		"image/effect/ef01_06-hd.png",
		"image/effect/ef01_07-hd.png",
		"image/effect/ef01_08-hd.png" };

	/**
	 * All eight frames share this rect and a zero offset.
	 */
	private final static CGRect frameRect = CGRect.make(0.0f,0.0f,700.0f,640.0f);

	//シーケンス
	private CCSequence sequence;
	private CCAnimation animation;

	public HitEffectMgr(CCClipNode bodyLayer, float scale) {
		super(bodyLayer, scale);
		hitEffect = new HitEffect(CCTextureCache.sharedTextureCache().addImage(
				frameNames[0]));
		hitEffect.setScale(scale);

		//アニメータ
		animation = buildAnimation();
		// 0.29 s over eight frames is about 0.036 s per frame.
		CCAnimate animate = CCAnimate.action(0.29f,
				animation, false);

		//シーケンス作成
		sequence = CCSequence.actions(
				CCDelayTime.action(0.15f),
				CCCallFunc.action(this, "actOpacityMax"), 
				animate,
				CCCallFunc.action(this, "actOpacityZero"));
		// The 0.15 s delay equals one hand frame (0.45 s over three), and the whole sequence runs
		// 0.44 s.
		sequence.setTag(effectTag);

		// Same side rule as the hand: playerScore 1 or 3 mirrors the effect at x 0, any other
		// value places it at x 220.
		if ((Common.playerScore == 1) || (Common.playerScore == 3)) {
			hitEffect.setPosition(toSpritePosition(
									0.0f, 
									0.0f, 
									hitEffect.getContentSize()));
			hitEffect.setFlipX(true);
		} else {
			hitEffect.setPosition(toSpritePosition(
									220.0f, 
									0.0f, 
									hitEffect.getContentSize()));
		}

		hitEffect.setOpacity(0);
		// z 2 puts the effect under the hand, which HandMgr adds at z 3.
		bodyLayer.addChild(hitEffect, 2, 800);
	}

	/**
	 * アニメータ作成
	 */
	private CCAnimation buildAnimation() {
		CCAnimation animation = CCAnimation.animation("animation");
		for (int i = 0, n = frameNames.length; i < n; i++) {
			CCSpriteFrame frame = CCSpriteFrame.frame(
					CCTextureCache.sharedTextureCache().addImage(frameNames[i]),
					frameRect, CGPoint.ccp(0.0f, 0.0f));
			CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrame(frame,
					frameNames[i]);
			animation.addFrame(CCSpriteFrameCache.sharedSpriteFrameCache()
					.getSpriteFrame(frameNames[i]));
		}

		return animation;
	}

	public void play() {
		// The same sequence object is run on every play, so a running one is stopped first.
		hitEffect.stopAction(sequence);
		hitEffect.runAction(sequence);
	}

	public void setShown(boolean flag) {
		hitEffect.setVisible(flag);
	}

	/**
	 * actOpacityMax and actOpacityZero are invoked by name through CCCallFunc, so renaming them
	 * breaks the sequence.
	 */
	public void actOpacityMax() {
		hitEffect.setOpacity(255);
	}

	public void actOpacityZero() {
		hitEffect.setOpacity(0);
	}
}
