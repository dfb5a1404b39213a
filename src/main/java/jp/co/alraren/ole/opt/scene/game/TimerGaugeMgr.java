package jp.co.alraren.ole.opt.scene.game;

import jp.co.alraren.ole.opt.loadapi.StageXml;
import jp.co.alraren.ole.opt.scene.GameLayer;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.nodes.CCTextureCache;

/**
 * タイマーゲージを管理します.
 * 
 */
public class TimerGaugeMgr extends DefaultManager {
	/** ゲージに使う画像一覧. */
	public static final String[] imagePaths = new String[]{
		"image/time_bg-hd.png",
		"image/time_bar_bg-hd.png",
		"image/time_bar_gauge-hd.png",
	};
	
	/** アラート表示済みか. */
	boolean alertShown = false;
	/** 画面. */
	GameLayer layer;
	/** スケール. */
	float baseScale;

	/** ゲージの背景. */
	private TimerGaugeBg background;
	/** ゲージの枠外の影. */
	private TimerGaugeShadow shadow;
	/** ゲージ. */
	TimerGauge gauge;
	
	/** コンストラクタ. */
	public TimerGaugeMgr(final GameLayer layer, final float scale)
	{
		// The super call must come before toSpritePosition is used, because that method comes from
		// DefaultManager.
		super(layer, scale);

		// ゲージのbg
		background = new TimerGaugeBg(CCTextureCache.sharedTextureCache().addImage(imagePaths[0]));
		background.setScale(scale);
		background.setPosition(toSpritePosition(0, 519, background.getContentSize()));
		layer.addChild(background, 0xB, 241124);

		// ゲージの枠外の影
		shadow = new TimerGaugeShadow(CCTextureCache.sharedTextureCache().addImage(imagePaths[1]));
		shadow.setScale(scale);
		shadow.setPosition(toSpritePosition(108, 598, shadow.getContentSize()));
		layer.addChild(shadow, 0xB, 4323);

		// ゲージ
		gauge = new TimerGauge(CCTextureCache.sharedTextureCache().addImage(imagePaths[2]));
		gauge.setScale(scale);
		// The gauge is placed using the shadow's size, so the bar lines up with the shadow frame
		// at full width.
		gauge.setPosition(toSpritePosition(108, 598, shadow.getContentSize()));
		layer.addChild(gauge, 0xB, 88850);

		// The remaining time starts at StageXml.stageTime, which must be set before this manager
		// is built. The tick callback also divides by this value.
		timeLeft = StageXml.stageTime;
		// The timer starts here, before layer and baseScale are set, but the first tick only happens
		// on a later frame, so these fields are set by then.
		startTimer();
		
		this.layer = layer;
		this.baseScale = scale;
		alertShown = false;
	}
	
	/** タイマー開始. */
	public void startTimer() {
		// A tick runs about every 0.1 seconds; TimerGaugeUpdater counts down using the real dt it
		// is given, not a fixed step.
		gauge.schedule(tickCallback, 0.1f);
	}
	
	/** タイマー停止. */
	public void pauseTimer() {
		gauge.pauseSchedulerAndActions();
	}
	
	/** タイマー再開. */
	public void resumeTimer() {
		gauge.resumeSchedulerAndActions();
	}

	/** 残り時間. */
	float timeLeft;
	UpdateCallback tickCallback = new TimerGaugeUpdater(this);
}
