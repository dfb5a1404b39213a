/*
 * Shows the all-clear screen with three sprites inside the largest 3:2 area centered on the
 * display, and on a touch end fades to GameClearLayer's scene. Clear music is preloaded in
 * onEnter, looped once the entry transition finishes, and released in onExit. Loading and playing
 * are both skipped while the director is paused.
 */
package jp.co.alraren.ole.opt.scene;

import android.view.MotionEvent;

import jp.co.alraren.ole.opt.R;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

	public class AllClearLayer extends SceneLayer {

	/**
	 * Sprites are added in array order with z and tag equal to the index, so later images draw on
	 * top.
	 */
	public static final String[] imagePaths = {
		"image/bg_game_clear-hd.jpg",
		"image/character/gameclear_c-hd.png",
		"image/tx_gameclear-hd.png",
	};
	
	/**
	 * The area is passed to the base class and also set as the clip rectangle before the sprites
	 * are placed.
	 */
	public AllClearLayer(float cx, float cy, int w, int h)
	{
		super(cx,cy,w,h);
		setClipRect(CGRect.make(cx,cy,w,h));
		layoutSprites();		
	}
	
	public static CCScene createLayer()
	{
		CCScene scene = CCScene.node();
		
		CGSize screenSize = CCDirector.sharedDirector().displaySize();
		int w,h;
		w = (int) screenSize.width;
		h = (int) screenSize.height;
		
		// 3:2 の比率で画面に収まる最大サイズを求める
		int ew, eh;
		ew = 0;eh = 0;
		// The area grows in 3:2 steps until either side reaches the display. For 800x480, eh hits
		// 480 at ew=720, so cx=40 and cy=0. The last step can pass the display by a pixel or two.
		while (ew < w && eh < h) {
			ew += 3;
			eh += 2;
		}
		int cx,cy;
		cx = (w - ew) / 2;
		cy = (h - eh) / 2;
		scene.addChild(new AllClearLayer(cx,cy,ew,eh));
		return scene;
	}
	
	private void layoutSprites()
	{
		scale = getScreenScale();
		CCSprite sprite = CCSprite.sprite(imagePaths[0]);
		sprite.setScale(scale);
		sprite.setPosition(toScreenPointPlusHalfSize(0,0,sprite.getContentSize()));
		addChild(sprite,0,0);		
		sprite = CCSprite.sprite(imagePaths[1]);
		sprite.setScale(scale);
		sprite.setPosition(toScreenPointPlusHalfSize(0,0,sprite.getContentSize()));
		addChild(sprite,1,1);
		
		sprite = CCSprite.sprite(imagePaths[2]);
		sprite.setScale(scale);
		sprite.setPosition(toScreenPointPlusHalfSize(
				434,
				100,
				sprite.getContentSize()));
		addChild(sprite,2,2);
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		// A touch end replaces the current scene with a one-second fade into the game clear scene.
		CCScene scene = GameClearLayer.createScene();
		CCDirector.sharedDirector().replaceScene(
				CCFadeTransition.transition(1.f, scene));
		return super.ccTouchesEnded(event);
	}

	@Override
	public void onEnter()
	{
		super.onEnter();
		if (!CCDirector.sharedDirector().getIsPaused()) {
			SoundEngine se = SoundEngine.sharedEngine();
			se.preloadSound(CCDirector.theApp,
					R.raw.bgm_gameclear);
		}
	}
	
	@Override
	public void onEnterTransitionDidFinish()
	{
		super.onEnterTransitionDidFinish();
		if (!CCDirector.sharedDirector().getIsPaused()) {
			SoundEngine se = SoundEngine.sharedEngine();
			se.playSound(CCDirector.theApp,
					R.raw.bgm_gameclear, true);
		}
	}
	
	@Override
	public void onExit()
	{
		super.onExit();
		// Release runs even when the director was paused and the sound was never preloaded.
		SoundEngine se = SoundEngine.sharedEngine();
		se.realesSound(R.raw.bgm_gameclear);
	}
}
