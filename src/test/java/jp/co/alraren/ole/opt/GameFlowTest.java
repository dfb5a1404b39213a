/*
 * Drives the game from the title through a stage and its ending by advancing the Robolectric
 * main-looper clock and tapping nodes, then checks scene classes, sound, labels, static counters
 * and saved preferences. The field game holds the running GameLayer and is read by button, label,
 * score and hit, so toStage or a direct assignment must set it before they are called. hit learns
 * a tap's points from the Marks node that the tap adds. Tests overwrite StageXml and Common
 * statics after the stage has loaded, so the game runs with the test's values.
 */
package jp.co.alraren.ole.opt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import jp.co.alraren.ole.opt.common.Common;
import jp.co.alraren.ole.opt.loadapi.StageXml;
import jp.co.alraren.ole.opt.scene.AllClearLayer;
import jp.co.alraren.ole.opt.scene.GameClearLayer;
import jp.co.alraren.ole.opt.scene.GameLayer;
import jp.co.alraren.ole.opt.scene.GameoverLayer;
import jp.co.alraren.ole.opt.scene.SendResultLayer;
import jp.co.alraren.ole.opt.scene.TitleLayer;
import jp.co.alraren.ole.opt.scene.common.GameStartLayer;
import jp.co.alraren.ole.opt.scene.common.LoadingLayer;
import jp.co.alraren.ole.opt.scene.common.TurnAroundAnimation;
import jp.co.alraren.ole.opt.scene.game.Marks;
import jp.co.alraren.ole.opt.scene.game.MarksMgr;
import jp.co.alraren.ole.opt.scene.game.TouchButton;
import jp.co.alraren.ole.opt.scene.game.cutin.WhiteLayer;
import jp.co.alraren.ole.opt.scene.game.stage.Stage1Layer;
import jp.co.alraren.ole.opt.scene.game.stage.Stage5Layer;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * ステージの開始、プレイ(当たり・連打モード)、時間切れ(クリア・ゲームオーバー・オールクリア)
 */
@RunWith(RobolectricTestRunner.class)
public class GameFlowTest extends GameTestSupport {

	private GameLayer game;

	/** タイトルから ds1..ds5 でステージへ(カウント前まで) */
	private void toStage(int n) throws Exception {
		// After 3.6 s TitleLayer is running, as the first test shows.
		advance(3.6);
		// ds1..ds5 are looked up by name through reflection, so each must be a public method
		// taking one Object, and it is invoked with null.
		TitleLayer.class.getMethod("ds" + n, Object.class).invoke(sceneLayer(), (Object) null);
		// After 2.4 s the running layer must already be a GameLayer or the cast throws; callers
		// still advance 4.1 s before play begins.
		advance(2.4);
		game = (GameLayer) sceneLayer();
	}

	/** ボタン(0 通常、1 連打の中央、2・3 W連打の左右) */
	private TouchButton button(int i) {
		// Buttons are listed in child order, so index i depends on the order GameLayer added them;
		// an index past the end throws.
		List<TouchButton> list = new ArrayList<TouchButton>();
		for (CCNode c : game.getChildren()) {
			if (c instanceof TouchButton) {
				list.add((TouchButton) c);
			}
		}
		return list.get(i);
	}

	private String label(int tag) {
		return ((CCBitmapFontAtlas) game.getChildByTag(tag)).getString();
	}

	private int score() {
		// Label 754631 is parsed as the score, so parseInt throws if its text is not a number.
		return Integer.parseInt(label(754631));
	}

	/** ボタンを叩き、新しく出たマークの点数(画像 pN の N)を返す。マークが出なければ 0 */
	private int hit(CCNode button) {
		// The snapshot is taken before the tap so that only nodes the tap adds count as new.
		List<CCNode> before = new ArrayList<CCNode>(game.getChildren());
		tap(button);
		for (CCNode c : game.getChildren()) {
			if (c instanceof Marks && !before.contains(c)) {
				for (String p : MarksMgr.markImages) {
					// addImage returns the cached texture for a path already loaded, so an
					// identity match shows which image the new mark uses.
					if (((Marks) c).getTexture() == CCTextureCache.sharedTextureCache().addImage(p)) {
						// Every non-digit is stripped from the path, so a path p30.png would give
						// 30.
						return Integer.parseInt(p.replaceAll("\\D", ""));
					}
				}
			}
		}
		// 0 both when no Marks node appeared and when no new one used a listed image.
		return 0;
	}

	/** 結果画面のメニュー項目 */
	private CCNode resultButton(int i) {
		// Result screens keep their menu as child 7 of child 10.
		return ((CCMenu) sceneLayer().getChildByTag(10).getChildByTag(7)).getChildren().get(i);
	}

	@Test
	public void titleStartLeadsThroughStartScreenOpeningAndLoadingToStage1WhoseCountStartsPlay() {
		advance(3.6);
		// Item 1 of the title menu (tag 8) opens GameStartLayer.
		tap(((CCMenu) sceneLayer().getChildByTag(8)).getChildren().get(1));
		advance(0.2);
		assertTrue(sceneLayer() instanceof GameStartLayer);
		// Common.playerScore reads 0 here and 1 after Next in the game-clear test.
		assertEquals(0, Common.playerScore);
		tap(((CCMenu) sceneLayer().getChildByTag(6)).getChildren().get(0));
		advance(0.2);
		assertTrue(sceneLayer() instanceof TurnAroundAnimation);
		advance(3.6);
		assertTrue(sceneLayer() instanceof LoadingLayer);
		advance(1.5);
		assertTrue(sceneLayer() instanceof Stage1Layer);
		game = (GameLayer) sceneLayer();
		advance(1.1);
		assertNotNull("カウント中", find(game, WhiteLayer.class));
		assertEquals(R.raw.bgm_stage1, SoundEngine.sharedEngine().getPlayingSoundId());
		// While WhiteLayer is present a tap adds no Marks, so hit returns 0 and the score stays 0.
		assertEquals("カウント中の当たりは数えない", 0, hit(button(0)));
		assertEquals(0, score());
		advance(4.0);
		assertNull("3,2,1 の後", find(game, WhiteLayer.class));
		int points = hit(button(0));
		assertTrue(points > 0);
		assertEquals(points, score());
	}

	@Test
	public void hitOnRoamingButtonAddsTheMarksPointsAndOneComboAndAMissChangesNothing() throws Exception {
		toStage(1);
		advance(4.1);
		// The point (5, 5) misses every button, so the score stays 0 and label 784524 stays empty.
		tap(5, 5);
		assertEquals(0, score());
		assertEquals("", label(784524));
		int points = hit(button(0));
		assertTrue(points > 0);
		assertEquals(points, score());
		assertEquals("1", label(784524));
		int more = hit(button(0));
		assertEquals(points + more, score());
		assertEquals("2", label(784524));
	}

	@Test
	public void maxComboBeginsRollModeAfterTheCutInAndItsEndWithMinComboAddsTheBonus() throws Exception {
		toStage(1);
		advance(4.1);
		// maxCombo 2 lets the second hit switch gameMode to 1; TIME_KEY 3 and MIN_COMBO_KEY 3 set
		// the roll's length and the hit count that earns the bonus below.
		StageXml.maxCombo = 2;
		StageXml.comboSettings.put(StageXml.RATIO_KEY, 100);
		StageXml.comboSettings.put(StageXml.TIME_KEY, 3);
		StageXml.comboSettings.put(StageXml.MIN_COMBO_KEY, 3);
		// A double-roll ratio of 0 makes the roll end go back to mode 0, whereas the rules test
		// uses 100 to reach mode 2.
		StageXml.wComboSettings.put(StageXml.RATIO_KEY, 0);
		hit(button(0));
		hit(button(0));
		assertEquals(1, GameLayer.gameMode);
		assertFalse(button(0).getVisible());
		assertTrue(button(1).getVisible());
		int score = score();
		// The tap falls in the 1.6 s cut-in, so it adds no Marks.
		assertEquals("カットイン中は数えない", 0, hit(button(1)));
		advance(1.6);
		for (int i = 1; i <= 3; i++) {
			score += hit(button(1));
			assertEquals(String.valueOf(i), label(76458));
		}
		assertEquals(score, score());
		// By now the 3 s roll has ended; 3 hits meet the minimum of 3, so 1000 is added.
		advance(3.1);
		assertEquals("最低コンボ達成のボーナス", score + 1000, score());
		advance(2.3);
		assertEquals(0, GameLayer.gameMode);
		assertTrue(button(0).getVisible());
		assertFalse(button(1).getVisible());
		assertTrue(hit(button(0)) > 0);
	}

	@Test
	public void timeUpWithTheTargetMetLeadsToGameClearWhichStoresTheStageAndAddsTheTotalAndNextLeadsOn() throws Exception {
		toStage(1);
		advance(4.1);
		// comboCount starts at 500 so that the stage score added to it shows as 500 + score.
		Common.comboCount = 500;
		int score = hit(button(0));
		// A target equal to the score shows that meeting it exactly counts as finished.
		StageXml.clearTarget = score;
		advance(60.5);
		assertTrue(game.isFinished());
		assertEquals(score, Common.stageNumber);
		advance(2.5);
		assertTrue(sceneLayer() instanceof GameClearLayer);
		// The clear is kept as the boolean stage1 in the activity's private preferences.
		assertTrue(activity.getPreferences(Activity.MODE_PRIVATE).getBoolean("stage1", false));
		advance(3.3);
		assertEquals(500 + score, Common.comboCount);
		tap(resultButton(1));
		advance(0.2);
		assertTrue(sceneLayer() instanceof GameStartLayer);
		assertEquals(1, Common.playerScore);
	}

	@Test
	public void timeUpShortOfTheTargetShowsGameOverWhichAddsTheTotalAndEndsInSendResult() throws Exception {
		toStage(2);
		advance(4.1);
		Common.comboCount = 500;
		int score = hit(button(0));
		// A target one above the score gives the short case: GameoverLayer is added inside the
		// game layer, not as a new scene.
		StageXml.clearTarget = score + 1;
		advance(60.5);
		assertFalse(game.isFinished());
		assertEquals(score, Common.stageNumber);
		GameoverLayer over = find(game, GameoverLayer.class);
		assertNotNull(over);
		assertEquals("時間切れの後は数えない", 0, hit(button(0)));
		advance(2.5);
		assertEquals(500 + score, Common.comboCount);
		// The game-over menu is child 5 of child 1, and its item 0 opens SendResultLayer.
		tap(((CCMenu) over.getChildByTag(1).getChildByTag(5)).getChildren().get(0));
		advance(0.2);
		assertTrue(sceneLayer() instanceof SendResultLayer);
	}

	@Test
	public void fifthStageClearedLeadsToAllClearThenGameClearWithoutNext() throws Exception {
		toStage(5);
		assertTrue(game instanceof Stage5Layer);
		advance(4.1);
		assertEquals(R.raw.bgm_stage5, SoundEngine.sharedEngine().getPlayingSoundId());
		StageXml.clearTarget = hit(button(0));
		advance(63);
		assertTrue(sceneLayer() instanceof AllClearLayer);
		// The tap switches to GameClearLayer at once, without advancing the clock.
		tap(5, 5);
		assertTrue(sceneLayer() instanceof GameClearLayer);
		advance(3.5);
		assertTrue(activity.getPreferences(Activity.MODE_PRIVATE).getBoolean("stage5", false));
		// The last stage's result menu has one item, so item 0 goes to SendResultLayer.
		assertEquals("次へはない", 1, ((CCMenu) sceneLayer().getChildByTag(10).getChildByTag(7)).getChildren().size());
		tap(resultButton(0));
		advance(0.2);
		assertTrue(sceneLayer() instanceof SendResultLayer);
	}
}
