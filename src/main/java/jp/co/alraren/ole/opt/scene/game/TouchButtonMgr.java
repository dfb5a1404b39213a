/*
 * Builds the game's touch buttons and tracks which touch owns each one. There is one roaming
 * button for normal mode, a center button for roll mode, and left and right buttons for the other
 * roll mode, each running a looping two-frame animation. The roaming button jumps to a random
 * placement every StageXml.interval seconds through TouchButtonUpdater. Touch handling follows a
 * fixed order: a hit* call claims a free button the point lands on, a check* call confirms the
 * owning touch is still inside and frees the button if not, and an end* call frees it.
 */
package jp.co.alraren.ole.opt.scene.game;

import jp.co.alraren.ole.opt.loadapi.ButtonPlacements;
import jp.co.alraren.ole.opt.loadapi.StageXml;
import jp.co.alraren.ole.opt.scene.GameLayer;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class TouchButtonMgr extends DefaultManager {
	private static final int BUTTON_TAG = 0x64;
	ComboMgr comboMgr = null;
	
	TouchButton roamingButton;
	
	private TouchButton centerButton;
	
	private TouchButton leftButton;
	
	private TouchButton rightButton;
	
	public final static String[] imagePaths = new String[]{
		"image/bt/bt_n_miss-hd.png",
		"image/bt/bt_n_off-hd.png",
		"image/bt/bt_n_on-hd.png",
		"image/bt/bt_r_off-hd.png",
		"image/bt/bt_r_on-hd.png",
		"image/bt/bt_wr_off-hd.png",
		"image/bt/bt_wr_on-hd.png",
	};
	
	private UpdateCallback updater;
	
	/**
	 * Both sizes are doubled for the -hd images: 160 by 106 for the roaming button and 194 by 126
	 * for the large buttons.
	 */
	public static final CGRect smallFrameRect = CGRect.make(0, 0, 80 * 2, 53 * 2);
	public static final CGRect largeFrameRect = CGRect.make(0, 0, 97 * 2, 63 * 2);
	
	private CCAnimation createAnimation(int start, CGRect textureRect)
	{
		// The animation uses imagePaths[start] and imagePaths[start + 1], so a start of 1, 3 or 5
		// gives the normal, roll or double-roll OFF/ON pair.
		CCAnimation anim = CCAnimation.animation("animation");

		for (int i = start; i < start + 2; i++) {
			CCSpriteFrame frame = CCSpriteFrame.frame(
					CCTextureCache.sharedTextureCache().addImage(imagePaths[i]),
					textureRect,
					CGPoint.ccp(0, 0));
			
			// Each frame is cached under its image path and then read back by that same key.
			CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrame(
					frame,
					imagePaths[i]);
			
			anim.addFrame(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(imagePaths[i]));
		}
		
		return anim;		
	}
	
	public TouchButtonMgr(final GameLayer layer, final float scale)
	{
		super(layer, scale);
		
		// The roaming button gets the small frames, and its texture starts as the miss image until
		// the animation replaces the frames.
		CCAnimation smallAnim = createAnimation(1, smallFrameRect);
		
		updater = new TouchButtonUpdater(this);

		roamingButton = new TouchButton(
			CCTextureCache.sharedTextureCache().addImage(imagePaths[TouchButton.STATE_MISS]),
			TouchButton.STATE_OFF);
		roamingButton.setPositionCount(ButtonPlacements.getCount());
		roamingButton.setSize(layer.getClipRect().size);
		roamingButton.setScale(scale);
		roamingButton.releaseOwner();
		CGPoint position = roamingButton.randomPosition();
		roamingButton.setPosition(toSpritePosition(position.x, position.y, roamingButton.getContentSize()));
		// The updater moves the button to a new random spot every StageXml.interval seconds.
		roamingButton.schedule(updater, StageXml.interval);
		roamingButton.runAction(CCRepeatForever.action(
				CCAnimate.action(0.2f, smallAnim, false)));
		
		layer.addNormalModeChild(roamingButton, 5, BUTTON_TAG);
		
		// センター
		CCAnimation rollAnim = createAnimation(3, largeFrameRect);
		
		centerButton = new TouchButton(
				CCTextureCache.sharedTextureCache().addImage(imagePaths[TouchButton.STATE_R_OFF]),
				TouchButton.STATE_R_OFF);
		centerButton.setScale(scale);
		centerButton.setPosition(toSpritePosition(382, 256, centerButton.getContentSize()));
		centerButton.runAction(CCRepeatForever.action(
				CCAnimate.action(0.2f, rollAnim, false)));
		layer.addRollModeChild(centerButton, 5, BUTTON_TAG);
		
		CCAnimation wRollAnim = createAnimation(5, largeFrameRect);
		
		// 左
		leftButton = new TouchButton(
				CCTextureCache.sharedTextureCache().addImage(imagePaths[TouchButton.STATE_WR_OFF]),
				TouchButton.STATE_WR_OFF);
		leftButton.setScale(scale);
		leftButton.setPosition(toSpritePosition(188, 256, leftButton.getContentSize()));
		leftButton.runAction(CCRepeatForever.action(
				CCAnimate.action(0.2f, wRollAnim, false)));
		layer.addWRollModeChild(leftButton, 5, BUTTON_TAG);
		
		// 右
		rightButton = new TouchButton(
				CCTextureCache.sharedTextureCache().addImage(imagePaths[TouchButton.STATE_WR_OFF]),
				TouchButton.STATE_WR_OFF);
		rightButton.setScale(scale);
		rightButton.setPosition(toSpritePosition(586, 256, rightButton.getContentSize()));
		rightButton.runAction(CCRepeatForever.action(
				CCAnimate.action(0.2f, wRollAnim, false)));
		layer.addWRollModeChild(rightButton, 5, BUTTON_TAG);
		
	}
	
	/** ボタンの中心位置とスケールから当たり判定を行います. */
	private boolean hitTest(CGRect clipRect, CGPoint position, float scale, CGPoint point)
	{
		// This scales and moves the rect it is given, so callers pass a new one made with
		// CGRect.make. Example: 160 by 106 at scale 0.5 around center (200, 300) becomes 80 by 53
		// from (160, 273.5).
		clipRect.size.width *= scale;
		clipRect.size.height *= scale;
		
		float x = position.x - (clipRect.size.width / 2);
		float y = position.y - (clipRect.size.height / 2);
		
		clipRect.origin.set(CGPoint.ccp(x, y));
		
		return clipRect.contains(point.x, point.y);
	}
	
	public void relocateRoamingButton()
	{
		// Scheduling again restarts the interval, so the button stays at its new spot for a full
		// interval.
		roamingButton.unschedule(updater);
		roamingButton.schedule(updater, StageXml.interval);
		CGPoint position = roamingButton.randomPosition();
		CGPoint convertedPoint = convertPoint(position, roamingButton.getContentSize());
		roamingButton.setPosition(convertedPoint);
	}

	public void setComboMgr(ComboMgr comboMgr) {
		this.comboMgr = comboMgr;
	}

	public boolean isButtonOwnedBy(int touchId, TouchButton button)
	{
		return button.isOwnedBy(touchId);
	}
	
	public boolean hitRoamingButton(int touchId, CGPoint point) {
		return tryClaim(touchId, point, roamingButton);
	}
	
	public boolean tryClaim(int touchId, CGPoint point, TouchButton button)
	{
		boolean hit = false;
		// A button is claimed only when no touch owns it and the point falls inside its scaled
		// rect.
		if (button.isOwnedBy(-1) && hitTest(CGRect.make(button.getTextureRect()), button.getPosition(), button.getScale(), point)) {
			button.claim(touchId);
			hit = true;
		}
		return hit;
	}

	public void hideRoamingButton() {
		roamingButton.setVisible(false);
		// Pausing stops both the animation and the scheduled moves, and showRoamingButton resumes
		// them.
		roamingButton.pauseSchedulerAndActions();
	}

	public boolean hitCenterButton(int touchId, CGPoint point) {
		return tryClaim(touchId, point, centerButton);
	}
	
	public boolean checkOwnedHit(int touchId, CGPoint point, TouchButton button)
	{
		boolean hit = false;
		
		// Returns false for a touch that doesn't own the button. If the owning touch has moved
		// outside, the button is freed.
		if (button.isOwnedBy(touchId)) {
			if (hitTest(CGRect.make(button.getTextureRect()), button.getPosition(), button.getScale(), point)) {
				hit = true;
			} else {
				button.releaseOwner();
			}
		}
		
		return hit;
	}

	public void showRoamingButton() {
		roamingButton.resumeSchedulerAndActions();
		roamingButton.setVisible(true);
		relocateRoamingButton();
	}
	
	public boolean hitSideButtons(int touchId, CGPoint point) {
		// The left button is tried first. If it claims the touch, the right one is not tried.
		return tryClaim(touchId, point, leftButton) || tryClaim(touchId, point, rightButton);
	}

	public void resetButtons() {
		roamingButton.releaseOwner();
		centerButton.releaseOwner();
		leftButton.releaseOwner();
		rightButton.releaseOwner();
	}

	public boolean checkRoamingTouch(int touchId, CGPoint point) {
		return checkOwnedHit(touchId, point, roamingButton);
	}

	public boolean checkCenterTouch(int touchId, CGPoint point) {
		return checkOwnedHit(touchId, point, centerButton);
	}
	
	public boolean checkSideTouch(int touchId, CGPoint point) {
		// The left button is checked first. When the touch owns the left button and is still
		// inside, the right button is not checked.
		return checkOwnedHit(touchId, point, leftButton) || checkOwnedHit(touchId, point, rightButton);
	}

	public boolean endRoamingTouch(int touchId, CGPoint point) {
		boolean ended = false;
		if (isButtonOwnedBy(touchId, roamingButton)) {
			roamingButton.releaseOwner();
			ended = true;
		}
		return ended;
	}

	public boolean endCenterTouch(int touchId, CGPoint point) {
		boolean ended = false;
		if (isButtonOwnedBy(touchId, centerButton)) {
			centerButton.releaseOwner();
			ended = true;
		}
		return ended;
	}

	public boolean endSideTouch(int touchId, CGPoint point) {
		// Returns true if the touch owned either side button, and the left button is checked
		// first.
		boolean ended = true;
		if (isButtonOwnedBy(touchId, leftButton)) {
			leftButton.releaseOwner();
		} else if (isButtonOwnedBy(touchId, rightButton)) {
			rightButton.releaseOwner();
		} else {
			ended = false;
		}
		return ended;
	}

}
