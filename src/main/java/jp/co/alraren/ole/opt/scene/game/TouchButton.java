/*
 * A touchable button sprite with a single touch owner, a two-frame texture toggle for each game
 * mode, and a random position picked from ButtonPlacements. Ownership goes through claim,
 * isOwnedBy and releaseOwner, with -1 meaning no touch owns the button. TouchButtonMgr uses these
 * to follow one finger per button.
 */
package jp.co.alraren.ole.opt.scene.game;

import jp.co.alraren.ole.opt.loadapi.ButtonPlacements;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.utils.javolution.MathLib;

public class TouchButton extends CCSprite {
	/**
	 * These values are indexes into TouchButtonMgr.imagePaths, and each mode has an OFF/ON pair.
	 */
	public static final int STATE_MISS = 0;
	public static final int STATE_OFF = 1;
	public static final int STATE_ON = 2;
	public static final int STATE_R_OFF = 3;
	public static final int STATE_R_ON = 4;
	public static final int STATE_WR_OFF = 5;
	public static final int STATE_WR_ON = 6;
	
	private CGSize size;
	
	/**
	 * -1 means no touch owns the button.
	 */
	private int ownerId;
	
	private int positionCount;
	
	private int frameIndex;
	
	public TouchButton()
	{
		frameIndex = STATE_OFF;
		ownerId = -1;
	}
	
	public TouchButton(CCTexture2D pTexture, int frameIndex) {
		super(pTexture);
		this.frameIndex = frameIndex;
	}
	
	public void releaseOwner()
	{
		ownerId = -1;
	}
	
	public void setSize(CGSize size)
	{
		this.size = size;
	}
	
	/** 誰にもタッチされていなければ、指定のタッチIDで確保します. */
	public boolean claim(int touchId)
	{
		// If the button is already owned, the current owner is kept and false is returned.
		boolean claimed = false;
		if (ownerId == -1)
		{
			ownerId = touchId;
			claimed = true;
		}
		return claimed;
	}
	
	/** 配置候補からランダムに位置を選びます. */
	public CGPoint randomPosition()
	{
		// setPositionCount and setSize must be called first. MathLib.random includes both ends, so
		// a count of 4 gives index 0 to 3, and the size is cut to whole numbers.
		int value = MathLib.random(0, positionCount - 1);
		return ButtonPlacements.getScaledPoint(value, (int)size.width, (int)size.height);
	}
	
	public boolean isOwnedBy(int touchId)
	{
		return ownerId == touchId;
	}
	
	public void setPositionCount(int count)
	{
		this.positionCount = count;
	}

	public void updateAnimation(float dt)
	{
		// This switches between OFF and ON. Any other state, such as MISS, goes to OFF.
		if (frameIndex == STATE_OFF) {
			frameIndex = STATE_ON;
		} else {
			frameIndex = STATE_OFF;
		}
		
		setTexture(CCTextureCache.sharedTextureCache().addImage(TouchButtonMgr.imagePaths[frameIndex]));
	}
	
	public void updatePosition(float dt)
	{
		setPosition(randomPosition());
	}

	public void updateRollModeAnimation(float dt) {
		// This switches between R_OFF and R_ON, and any other state goes to R_OFF.
		if (frameIndex == STATE_R_OFF) {
			frameIndex = STATE_R_ON;
		} else {
			frameIndex = STATE_R_OFF;
		}
		
		setTexture(CCTextureCache.sharedTextureCache().addImage(TouchButtonMgr.imagePaths[frameIndex]));
	}

	public void updateWRollModeAnimation(float dt) {
		// This switches between WR_OFF and WR_ON, and any other state goes to WR_OFF.
		if (frameIndex == STATE_WR_OFF) {
			frameIndex = STATE_WR_ON;
		} else {
			frameIndex = STATE_WR_OFF;
		}
		
		setTexture(CCTextureCache.sharedTextureCache().addImage(TouchButtonMgr.imagePaths[frameIndex]));
	}
}
