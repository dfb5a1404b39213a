/*
 * TimerGaugeMgr schedules this callback on the gauge sprite every 0.1 seconds. While time is left
 * it counts timeLeft down, narrows the gauge and triggers the alert once at five seconds. When no
 * time is left it ends the stage, frees the hit-effect and hand textures, opens the game-over
 * layer unless the layer is finished, and unschedules itself.
 */
package jp.co.alraren.ole.opt.scene.game;

import jp.co.alraren.ole.opt.loadapi.StageXml;
import jp.co.alraren.ole.opt.scene.GameoverLayer;
import jp.co.alraren.ole.opt.utils.Utils;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGRect;

class TimerGaugeUpdater implements UpdateCallback
{
	final TimerGaugeMgr mgr;
	
	TimerGaugeUpdater(TimerGaugeMgr mgr)
	{
		this.mgr = mgr;
	}
	
	@Override
	public void update(float dt)
	{
		if (mgr.timeLeft > 0)
		{
			// Clamping at zero keeps the gauge width from going negative. The time-up branch
			// therefore runs on the tick after timeLeft reaches 0.
			mgr.timeLeft = Math.max(0, mgr.timeLeft - dt);
			CGRect rect = mgr.gauge.getTextureRect();
			// The gauge width is the texture width times the fraction of time left. For example,
			// with 30 seconds total and 15 left, it is half the texture width.
			mgr.gauge.setTextureRect(CGRect.make(rect.origin.x, rect.origin.y, mgr.timeLeft / StageXml.stageTime * mgr.gauge.getTexture().getWidth(), rect.size.height));
			// The position is worked out again from the new content size, so the narrower bar
			// stays anchored at the gauge's spot.
			mgr.gauge.setPosition(mgr.toSpritePosition(108, 598, mgr.gauge.getContentSize()));

			// alertShown makes this run only once. With 0.1 s ticks, going from 5.05 to 4.95 fires
			// it.
			if (mgr.timeLeft <= 5 && !mgr.alertShown) {
				Utils.log("alertAction");
				mgr.alertShown = true;
				mgr.layer.startAlert();
			}
		}
		else
		{
			mgr.layer.onTimeUp();
			
			// エフェクトを解放する
			int len = HitEffectMgr.frameNames.length;
			for (int i = 0; i < len; i++) {
				CCTextureCache.sharedTextureCache().addImage(HitEffectMgr.frameNames[i]).releaseTexture(CCDirector.gl);
				CCTextureCache.sharedTextureCache().removeTexture(HitEffectMgr.frameNames[i]);
			}
			
			// ハンドを解放する
			len = HandMgr.pinkFrames.length;
			// whiteFrames and rainbowFrames use the same index i, so they must be at least as long
			// as pinkFrames.
			for (int i = 0; i < len; i++) {
				CCTextureCache.sharedTextureCache().addImage(HandMgr.whiteFrames[i]).releaseTexture(CCDirector.gl);
				CCTextureCache.sharedTextureCache().removeTexture(HandMgr.whiteFrames[i]);
				
				CCTextureCache.sharedTextureCache().addImage(HandMgr.pinkFrames[i]).releaseTexture(CCDirector.gl);
				CCTextureCache.sharedTextureCache().removeTexture(HandMgr.pinkFrames[i]);
				
				CCTextureCache.sharedTextureCache().addImage(HandMgr.rainbowFrames[i]).releaseTexture(CCDirector.gl);
				CCTextureCache.sharedTextureCache().removeTexture(HandMgr.rainbowFrames[i]);
			}
			
			if (!mgr.layer.isFinished()) {
				new GameoverLayer(mgr.layer, mgr.baseScale);
			}
			
			// Unscheduling makes the time-up work run only once.
			mgr.gauge.unschedule(mgr.tickCallback);
		}
	}

}
