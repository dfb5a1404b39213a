/*
 * Runs one stage's play. Touches go to the roaming, center or side buttons depending on gameMode,
 * and each accepted hit rolls a mark, adds its points, and either counts a combo or may start roll
 * mode. A tickMode that runs every second ends a combo mode with a bonus or a return to normal,
 * and resumePlay may chain roll mode into W-roll. The playing and timeUp flags gate touches, mode
 * time and resumption. Subclasses must create stageLogoMgr and set soundResId.
 */
package jp.co.alraren.ole.opt.scene;

import android.view.MotionEvent;

import java.util.HashMap;
import java.util.Map;

import jp.co.alraren.ole.opt.loadapi.StageXml;
import jp.co.alraren.ole.opt.scene.game.BackgroudMgr;
import jp.co.alraren.ole.opt.scene.game.CharacterMgr;
import jp.co.alraren.ole.opt.scene.game.ClearEffectMgr;
import jp.co.alraren.ole.opt.scene.game.ComboBonusMgr;
import jp.co.alraren.ole.opt.scene.game.ComboMgr;
import jp.co.alraren.ole.opt.scene.game.HandMgr;
import jp.co.alraren.ole.opt.scene.game.MarksMgr;
import jp.co.alraren.ole.opt.scene.game.ScoreBgMgr;
import jp.co.alraren.ole.opt.scene.game.StageLogoMgr;
import jp.co.alraren.ole.opt.scene.game.TimerGaugeMgr;
import jp.co.alraren.ole.opt.scene.game.TouchButtonMgr;
import jp.co.alraren.ole.opt.scene.game.cutin.ModeCutInLayer;
import jp.co.alraren.ole.opt.scene.game.cutin.WhiteLayer;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4B;
import org.cocos2d.utils.javolution.MathLib;

/**
 * ゲーム画面ベースクラス(各ステージが継承する)
 */
public class GameLayer extends SceneLayer {

	/** ゲームモード(0:通常 1:連打 2:W連打) */
	public static int gameMode;

	/** ステージロゴ(ステージ側で生成) */
	protected StageLogoMgr stageLogoMgr;

	/** BGMのリソースID(ステージ側で設定) */
	protected int soundResId;

	protected HandMgr handMgr;
	protected ScoreBgMgr scoreBgMgr;
	protected TimerGaugeMgr timerGaugeMgr;
	protected ComboMgr comboMgr;
	protected TouchButtonMgr touchButtonMgr;
	protected MarksMgr marksMgr;
	protected ComboBonusMgr comboBonusMgr;
	protected ClearEffectMgr clearEffectMgr;
	protected ModeCutInLayer modeCutInLayer;

	/** モード別ノード(ビットnが立てばモードnで表示) */
	private HashMap<CCNode, Integer> modeChildren = new HashMap<CCNode, Integer>();

	/** プレイ中(タッチ受付・時間進行) */
	private boolean playing;
	/** 時間切れ */
	private boolean timeUp;
	/** クリア */
	private boolean cleared;

	/**
	 * コンストラクタ(クリップ領域はステージ側で設定する)
	 */
	protected GameLayer(float width, float height) {
		super(0, 0, width, height);
	}

	/**
	 * 各マネージャを生成する(ステージ側でXML読込後に呼ぶ)
	 */
	public void loadStage() {
		// scale is set before any manager is built because every constructor below receives it.
		scale = getScreenScale();
		new BackgroudMgr(this, scale);
		CharacterMgr characterMgr = new CharacterMgr(this, scale);
		handMgr = new HandMgr(this, scale);
		handMgr.setCharacterMgr(characterMgr);
		scoreBgMgr = new ScoreBgMgr(this, scale);
		timerGaugeMgr = new TimerGaugeMgr(this, scale);
		comboMgr = new ComboMgr(this, scale);
		touchButtonMgr = new TouchButtonMgr(this, scale);
		touchButtonMgr.setComboMgr(comboMgr);
		marksMgr = new MarksMgr(this, scale);
		comboBonusMgr = new ComboBonusMgr(this, scale);
		clearEffectMgr = new ClearEffectMgr(this, scale);
		modeCutInLayer = new ModeCutInLayer(this, scale);
		// Scheduled by name, and onTimeUp unschedules it with the same string, so the two must
		// match.
		schedule("tickMode", 1.0f);
	}

	public void addNormalModeChild(CCNode node, int z, int tag) {
		addModeChild(node, z, tag, 0);
	}

	public void addRollModeChild(CCNode node, int z, int tag) {
		addModeChild(node, z, tag, 1);
	}

	public void addWRollModeChild(CCNode node, int z, int tag) {
		addModeChild(node, z, tag, 2);
	}

	/** 複数モードに登録されたノードもレイヤーには一度だけ加える */
	private void addModeChild(CCNode node, int z, int tag, int mode) {
		Integer bits = modeChildren.get(node);
		if (bits == null) {
			addChild(node, z, tag);
			bits = 0;
		}
		// 1 << mode binds before the |. For example, adding a node as normal and then as roll
		// calls addChild once and leaves a mask of 1 | 2 = 3.
		modeChildren.put(node, bits | 1 << mode);
	}

	/**
	 * モード切替: そのモードのノードだけを表示する
	 */
	public void changeState(int mode) {
		gameMode = mode;
		for (Map.Entry<CCNode, Integer> e : modeChildren.entrySet()) {
			// A mask of 3 in mode 1 gives (3 >> 1) & 1 = 1, so the node is shown; in mode 2 it
			// gives 0, so the node is hidden. Nodes added with plain addChild are not in the map
			// and keep their visibility.
			e.getKey().setVisible((e.getValue() >> mode & 1) != 0);
		}
		stageLogoMgr.setMode(mode);
		comboMgr.resetForMode(mode);
		touchButtonMgr.resetButtons();
	}

	public void addMark(CCNode mark, int z, int tag) {
		addChild(mark, z, tag);
	}

	/** 手とヒットエフェクトの下(z 1)に置く */
	public void addMarkToBack(CCNode mark, int z, int tag) {
		addChild(mark, 1, tag);
	}

	public void addMarkToFront(CCNode mark, int z, int tag) {
		addChild(mark, z, tag);
	}

	public void addScore(int point) {
		scoreBgMgr.addScore(point);
	}

	/** プレイを止める(ゲージ・アラート停止、タッチ無視) */
	private void hold() {
		// Every touch handler tests playing first, so touches are ignored until resumeGame sets it
		// again.
		playing = false;
		timerGaugeMgr.pauseTimer();
		stageLogoMgr.pauseAlert();
	}

	/** プレイ再開(時間切れ後は何もしない) */
	public void resumeGame() {
		// Once onTimeUp has run, nothing restarts the gauge or touches, so a cut-in or bonus that
		// ends late leaves play stopped.
		if (!timeUp) {
			playing = true;
			timerGaugeMgr.resumeTimer();
			stageLogoMgr.resumeAlert();
		}
	}

	/** モード終了後: 連打の後は確率でW連打、それ以外は通常へ戻る */
	public void resumePlay() {
		if (timeUp) {
			return;
		}
		// RATIO_KEY is a percent chance: random(1, 100) <= 30 passes for 30 of the 100 values. The
		// stored value must be an Integer, as the cast from the raw map demands.
		if (gameMode == 1 && MathLib.random(1, 100) <= (Integer) StageXml.wComboSettings.get(StageXml.RATIO_KEY)) {
			startMode(2);
		} else {
			changeState(0);
			touchButtonMgr.showRoamingButton();
		}
	}

	/** 連打・W連打モード開始(カットイン後に再開) */
	private void startMode(int mode) {
		// hold comes first so that the gauge is paused and tickMode skips its countdown while the
		// cut-in plays.
		hold();
		touchButtonMgr.hideRoamingButton();
		changeState(mode);
		modeCutInLayer.setReiraMode(mode);
		modeCutInLayer.show();
	}

	/** モードの残り時間(1秒毎)。尽きたら最低コンボ達成でボーナス */
	public void tickMode(float dt) {
		// The short-circuit order keeps tickTimer from being called while play is held or in
		// normal mode, so mode time does not pass during cut-ins or the bonus.
		if (playing && gameMode != 0 && comboMgr.tickTimer(dt)) {
			hold();
			Map settings = gameMode == 1 ? StageXml.comboSettings : StageXml.wComboSettings;
			// Example: with a minimum of 20, a count of 20 plays the bonus and leaves play held;
			// at 19, play resumes and resumePlay may chain into W-roll.
			if (comboMgr.getComboCount() >= (Integer) settings.get(StageXml.MIN_COMBO_KEY)) {
				comboBonusMgr.play();
			} else {
				resumeGame();
				resumePlay();
			}
		}
	}

	/** ボタンを叩いた: 手・マーク・得点・コンボ */
	private void hit(CGPoint point) {
		HandMgr.pickHandType(gameMode);
		handMgr.playIfIdle();
		int type = gameMode == 0 ? scoreBgMgr.rollBasicMark()
				: gameMode == 1 ? scoreBgMgr.rollComboMark() : scoreBgMgr.rollWComboMark();
		marksMgr.showMarkAt(point, type);
		// 1～10はそのまま、11は30点、12は77点
		addScore(type == ScoreBgMgr.MARK_TYPE_B ? 30 : type == ScoreBgMgr.MARK_TYPE_C ? 77 : type);
		// Combo modes count hits; normal mode instead checks the goal and, if it is met, rolls
		// comboSettings' percent chance to start roll mode.
		if (gameMode != 0) {
			comboMgr.addCombo();
		} else if (comboMgr.checkComboGoal()
				&& MathLib.random(1, 100) <= (Integer) StageXml.comboSettings.get(StageXml.RATIO_KEY)) {
			startMode(1);
		}
	}

	private CGPoint toGL(MotionEvent event, int index) {
		return CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(index), event.getY(index)));
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		if (playing) {
			// getActionIndex selects the pointer that just went down, so a second finger is tested
			// alone and the first finger is not hit again.
			int i = event.getActionIndex();
			int id = event.getPointerId(i);
			CGPoint p = toGL(event, i);
			if (gameMode == 0 ? touchButtonMgr.hitRoamingButton(id, p)
					: gameMode == 1 ? touchButtonMgr.hitCenterButton(id, p) : touchButtonMgr.hitSideButtons(id, p)) {
				hit(p);
			}
		}
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		// A move event carries every active pointer, so each one is passed on by its id.
		for (int i = 0; playing && i < event.getPointerCount(); i++) {
			int id = event.getPointerId(i);
			CGPoint p = toGL(event, i);
			if (gameMode == 0) {
				touchButtonMgr.checkRoamingTouch(id, p);
			} else if (gameMode == 1) {
				touchButtonMgr.checkCenterTouch(id, p);
			} else {
				touchButtonMgr.checkSideTouch(id, p);
			}
		}
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		if (playing) {
			int i = event.getActionIndex();
			int id = event.getPointerId(i);
			CGPoint p = toGL(event, i);
			if (gameMode == 0) {
				touchButtonMgr.endRoamingTouch(id, p);
			} else if (gameMode == 1) {
				touchButtonMgr.endCenterTouch(id, p);
			} else {
				touchButtonMgr.endSideTouch(id, p);
			}
		}
		return true;
	}

	/** 残り5秒のアラート */
	public void startAlert() {
		stageLogoMgr.showAlert();
	}

	/** 時間切れ: プレイ終了、目標達成ならクリア演出 */
	public void onTimeUp() {
		timeUp = true;
		playing = false;
		unschedule("tickMode");
		handMgr.hide(true);
		touchButtonMgr.hideRoamingButton();
		// cleared is only set here, so isFinished stays false whenever the goal was missed.
		if (scoreBgMgr.checkClear()) {
			cleared = true;
			clearEffectMgr.play();
		}
	}

	/** クリアしたか */
	public boolean isFinished() {
		return cleared;
	}

	/** 遷移中は時間を止めておく */
	@Override
	public void onEnter() {
		super.onEnter();
		// hold calls timerGaugeMgr and stageLogoMgr, so loadStage and the subclass setup must
		// already have run.
		hold();
	}

	/** 遷移後にBGMを流し、カウントダウン(3,2,1)の後でプレイ開始 */
	@Override
	public void onEnterTransitionDidFinish() {
		super.onEnterTransitionDidFinish();
		// MainActivity.onPause pauses the director, so entering while the app is in the background
		// skips the music and the white layer.
		if (!CCDirector.sharedDirector().getIsPaused()) {
			SoundEngine.sharedEngine().preloadSound(CCDirector.theApp, soundResId);
			SoundEngine.sharedEngine().playSound(CCDirector.theApp, soundResId, true);
			addChild(new WhiteLayer(ccColor4B.ccc4(255, 255, 255, 120), this, scale), 300);
		}
	}

	@Override
	public void onExit() {
		super.onExit();
		SoundEngine.sharedEngine().realesSound(soundResId);
	}
}
