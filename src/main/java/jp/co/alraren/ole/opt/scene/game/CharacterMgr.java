/*
 * Builds the character sprite and a four-frame animation chosen by Common.playerScore, which is
 * used here as a stage index from 0 to 4. The constructor calls createAnimation first, which both
 * assigns the chara field and returns the filled animation. It then wraps the animation in a 0.15
 * s delay followed by a 0.25 s animate, and only after that adds chara to the clip node.
 * playAnimation runs that stored sequence on the character.
 */
package jp.co.alraren.ole.opt.scene.game;

import jp.co.alraren.ole.opt.common.Common;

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
 * CharacterMgr.
 */
public class CharacterMgr extends DefaultManager {

	/** stage 1 */
	public static final int stage1Type = 0;
	/** stage 2 */
	public static final int stage2Type = 1;
	/** stage 3 */
	public static final int stage3Type = 2;
	/** stage 4 */
	public static final int stage4Type = 3;
	/** stage 5 */
	public static final int stage5Type = 4;
	
	/** character frame images */
	public static final String[] stage1Frames = {
		"image/character/stage1_c_01-hd.png",
		"image/character/stage1_c_02-hd.png",
		"image/character/stage1_c_03-hd.png",
		"image/character/stage1_c_04-hd.png"};
	/** character frame images */
	public static final String[] stage2Frames = {
		"image/character/stage2_c_01-hd.png",
		"image/character/stage2_c_02-hd.png",
		"image/character/stage2_c_03-hd.png",
		"image/character/stage2_c_04-hd.png"};	
	/** character frame images */
	public static final String[] stage3Frames = {
		"image/character/stage3_c_01-hd.png",
		"image/character/stage3_c_02-hd.png",
		"image/character/stage3_c_03-hd.png",
		"image/character/stage3_c_04-hd.png"};
	/** character frame images */
	public static final String[] stage4Frames = {
		"image/character/stage4_c_01-hd.png",
		"image/character/stage4_c_02-hd.png",
		"image/character/stage4_c_03-hd.png",
		"image/character/stage4_c_04-hd.png"};
	/** character frame images */
	public static final String[] stage5Frames = {
		"image/character/stage5_c_01-hd.png",
		"image/character/stage5_c_02-hd.png",
		"image/character/stage5_c_03-hd.png",
		"image/character/stage5_c_04-hd.png"};
	
	/** game character */
	protected Chara chara;
	
	/** character's animation */
	private CCAnimation animation;
	/**
	 * Delay-then-animate action, built once in the constructor and reused by each playAnimation
	 * call.
	 */
	private CCSequence sequence;
	
	/**
	 * Tag under which the character sprite is added to the clip node.
	 */
	private static final int CHARA_TAG = 500;
	
	/**
	 * constractor.
	 * @param	prm_clipNode		clip node
	 * @param	prm_baseScale	scale
	 */
	public CharacterMgr(CCClipNode prm_clipNode, float prm_baseScale) {
		super(prm_clipNode, prm_baseScale);
		// Must run before addChild below, because createAnimation is what assigns chara.
		this.animation = createAnimation(prm_baseScale);
		CCAnimate animate =
			CCAnimate.action(0.25f, animation, false);
		this.sequence = CCSequence.actions(
				CCDelayTime.action(0.15f),
				animate);
		// Tags the sequence so it can be found on the sprite by tag.
		this.sequence.setTag(10201);
		prm_clipNode.addChild(chara, 0, CHARA_TAG);
	}

	
	/**
	 * create animation.
	 * @param	prm_baseScale	scale
	 * @return	animation
	 */
	private CCAnimation createAnimation(float prm_baseScale) {
		// Each case below does the same work on a different stage's frame list. A stage index
		// outside 0 to 4 matches no case.
		CCAnimation anim = CCAnimation.animation("animation");
		// playerScore selects the stage: 0 picks stage1Frames, and 4 picks stage5Frames.
		switch (Common.playerScore) {
		case stage1Type:
			{
				// The character starts on the stage's first frame. addImage returns the cached
				// texture for a file already loaded, so the loop below reuses this texture for
				// frame 0.
				chara = new Chara(CCTextureCache.sharedTextureCache().addImage(stage1Frames[0]));
				for (int idx = 0; idx < stage1Frames.length; idx++) {
					// Every frame takes the texture region from (0, 0) to (960, 640), with a zero
					// offset.
					CCSpriteFrame frame = CCSpriteFrame.frame(CCTextureCache.sharedTextureCache().addImage(stage1Frames[idx]),
								CGRect.make(0, 0, 960, 640),
								CGPoint.ccp(0, 0));
					// Registers the frame in the shared frame cache under its file path, so it can
					// be fetched by that name.
					CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrame(frame, stage1Frames[idx]);
					anim.addFrame(frame);	
				}
			}
			break;
		case stage2Type:
			{
				chara = new Chara(CCTextureCache.sharedTextureCache().addImage(stage2Frames[0]));
				for (int idx = 0; idx < stage2Frames.length; idx++) {
				CCSpriteFrame frame = CCSpriteFrame.frame(CCTextureCache.sharedTextureCache().addImage(stage2Frames[idx]),
							CGRect.make(0, 0, 960, 640),
							CGPoint.ccp(0, 0));
				CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrame(frame, stage2Frames[idx]);
				anim.addFrame(frame);	
				}
			}
			break;
		case stage3Type:
			{
				chara = new Chara(CCTextureCache.sharedTextureCache().addImage(stage3Frames[0]));
				for (int idx = 0; idx < stage3Frames.length; idx++) {
				CCSpriteFrame frame = CCSpriteFrame.frame(CCTextureCache.sharedTextureCache().addImage(stage3Frames[idx]),
							CGRect.make(0, 0, 960, 640),
							CGPoint.ccp(0, 0));
				CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrame(frame, stage3Frames[idx]);
				anim.addFrame(frame);	
				}
			}
			break;
		case stage4Type:
			{
				chara = new Chara(CCTextureCache.sharedTextureCache().addImage(stage4Frames[0]));
				for (int idx = 0; idx < stage4Frames.length; idx++) {
				CCSpriteFrame frame = CCSpriteFrame.frame(CCTextureCache.sharedTextureCache().addImage(stage4Frames[idx]),
							CGRect.make(0, 0, 960, 640),
							CGPoint.ccp(0, 0));
				CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrame(frame, stage4Frames[idx]);
				anim.addFrame(frame);	
				}
			}
			break;
		case stage5Type:
			{
				chara = new Chara(CCTextureCache.sharedTextureCache().addImage(stage5Frames[0]));
				for (int idx = 0; idx < stage5Frames.length; idx++) {
				CCSpriteFrame frame = CCSpriteFrame.frame(CCTextureCache.sharedTextureCache().addImage(stage5Frames[idx]),
							CGRect.make(0, 0, 960, 640),
							CGPoint.ccp(0, 0));
				CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrame(frame, stage5Frames[idx]);
				anim.addFrame(frame);	
				}
			}
			break;
		}
		// Scale and position are applied after the switch, so they cover whichever stage's sprite
		// was built.
		chara.setScale(prm_baseScale);
		// Design point (0, 1) becomes the sprite's top-left corner, one design unit below the clip
		// area's top edge.
		chara.setPosition(
				toSpritePosition(0, 1, chara.getContentSize()));
		return anim;
	}
	
	/**
	 * Runs the sequence built in the constructor. Each call starts the same action object again on
	 * the character.
	 */
	public void playAnimation() {
		chara.runAction(sequence);
	}
}
