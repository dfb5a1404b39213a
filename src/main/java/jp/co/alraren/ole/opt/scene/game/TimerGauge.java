/*
 * A CCSprite subclass for the timer bar, with each constructor passing its arguments to the
 * matching CCSprite constructor. TimerGaugeMgr builds it from a texture, and TimerGaugeUpdater
 * narrows its texture rect as time runs out.
 */
package jp.co.alraren.ole.opt.scene.game;

import android.graphics.Bitmap;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;

public class TimerGauge extends CCSprite {
	/**
	 * Adds nothing and leaves the sprite in its CCSprite default state.
	 */
	public TimerGauge()
	{
	}

	public TimerGauge(Bitmap bitmap, String key)
	{
		super(bitmap, key);
	}

	public TimerGauge(String filename)
	{
		super(filename);
	}

	public TimerGauge(String frameName, boolean isFrame)
	{
		super(frameName, isFrame);
	}

	public TimerGauge(CCSpriteFrame pSpriteFrame)
	{
		super(pSpriteFrame);
	}

	public TimerGauge(String filename, CGRect rect)
	{
		super(filename, rect);
	}
	
	public TimerGauge(CCSpriteSheet spritesheet, CGRect rect)
	{
		super(spritesheet, rect);
	}

	public TimerGauge(CCTexture2D pTexture)
	{
		super(pTexture);
	}

	public TimerGauge(CCTexture2D pTexture, CGRect rect)
	{
		super(pTexture, rect);
	}
}
