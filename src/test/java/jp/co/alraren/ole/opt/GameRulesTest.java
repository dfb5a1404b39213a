/*
 * Checks game-screen rules on a stage 1 GameLayer: which nodes each mode shows, what happens at a
 * roll's end and after time-up, and how fingers own the side buttons. toPlay brings the layer into
 * play. The fingers map holds every pointer still down, and down, move and up update it and call
 * send, which turns the whole map into one multi-pointer MotionEvent sent to the engine's view.
 */
package jp.co.alraren.ole.opt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import jp.co.alraren.ole.opt.loadapi.StageXml;
import jp.co.alraren.ole.opt.scene.GameLayer;
import jp.co.alraren.ole.opt.scene.TitleLayer;
import jp.co.alraren.ole.opt.scene.game.TouchButton;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * ゲーム画面の規則: モードの切り替え、時間切れの後、タッチ(指ごとのボタンの持ち主)
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest extends GameTestSupport {

	/** 押している指(id 順)と GL 座標 */
	private final TreeMap<Integer, CGPoint> fingers = new TreeMap<Integer, CGPoint>();

	/** タイトルから 1 面へ、カウントの後でプレイ中 */
	private GameLayer toPlay() {
		// 3.6 s reaches the title, 2.6 s the stage, and 4.2 s takes it past its start count.
		advance(3.6);
		((TitleLayer) sceneLayer()).ds1(null);
		advance(2.6);
		GameLayer layer = (GameLayer) sceneLayer();
		advance(4.2);
		return layer;
	}

	/** ボタン: 0 移動、1 連打の中央、2 左、3 右 */
	private static List<TouchButton> buttons(GameLayer layer) {
		List<TouchButton> list = new ArrayList<TouchButton>();
		for (CCNode c : layer.getChildren()) {
			if (c instanceof TouchButton) {
				list.add((TouchButton) c);
			}
		}
		// The layer must hold exactly four buttons, or the indexes used here would be wrong.
		assertEquals(4, list.size());
		return list;
	}

	private static String label(GameLayer layer, int tag) {
		return ((CCBitmapFontAtlas) layer.getChildByTag(tag)).getString();
	}

	private static String score(GameLayer layer) {
		return label(layer, 754631);
	}

	private static int count(GameLayer layer, int tag) {
		int n = 0;
		for (CCNode c : layer.getChildren()) {
			// Adds one for each direct child whose tag matches; deeper nodes are not counted.
			n += c.getTag() == tag ? 1 : 0;
		}
		return n;
	}

	/** 押している指すべてを載せた MotionEvent を送る(actionId の指の添字を action に入れる) */
	private void send(int action, int actionId) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		int n = fingers.size();
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		int i = 0;
		int index = 0;
		for (Integer id : fingers.keySet()) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = id;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = fingers.get(id).x;
			// GL y counts up from the bottom and view y down from the top, so y is flipped by the
			// view height.
			coords[i].y = view.getHeight() - fingers.get(id).y;
			// index ends as the position of actionId in id order; with fingers 0, 1, 2 and
			// actionId 2 it is 2.
			index = id == actionId ? i : index;
			i++;
		}
		long now = SystemClock.uptimeMillis();
		// The pointer index is shifted into the action bits, as Android expects for POINTER_DOWN
		// and POINTER_UP.
		MotionEvent event = MotionEvent.obtain(now, now, action | index << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
				n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private void down(int id, CGPoint p) {
		// The finger is added before sending so that the event includes it; the first finger down
		// gives ACTION_DOWN.
		fingers.put(id, p);
		send(fingers.size() == 1 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_POINTER_DOWN, id);
	}

	private void move(int id, CGPoint p) {
		fingers.put(id, p);
		send(MotionEvent.ACTION_MOVE, id);
	}

	private void up(int id) {
		// The lifting finger is still in the map when the event is sent, so it is included, and it
		// is removed only afterwards.
		send(fingers.size() == 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_POINTER_UP, id);
		fingers.remove(id);
	}

	@Test
	public void changeStateShowsOnlyTheModesNodesAndSharedNodesAreAddedOnce() {
		GameLayer layer = toPlay();
		List<TouchButton> b = buttons(layer);
		CCNode stageLogo = layer.getChildByTag(25233);
		CCNode modeLogo = layer.getChildByTag(54756);
		CCNode timer = layer.getChildByTag(55888);
		assertEquals("三つのモードに登録した時計は一度だけ", 1, count(layer, 55888));
		assertEquals(1, count(layer, 54756));
		// Rows are modes 0, 1, 2; columns are buttons 0 to 3, stage logo and mode logo. Mode 0
		// shows button 0 and the stage logo, mode 1 button 1 and the mode logo, mode 2 buttons 2
		// and 3 and the mode logo.
		boolean[][] shown = { { true, false, false, false, true, false }, { false, true, false, false, false, true },
				{ false, false, true, true, false, true } };
		// The order 1, 2, 0 makes each switch leave a different mode and ends back in mode 0.
		for (int mode : new int[] { 1, 2, 0 }) {
			layer.changeState(mode);
			assertEquals(mode, GameLayer.gameMode);
			CCNode[] nodes = { b.get(0), b.get(1), b.get(2), b.get(3), stageLogo, modeLogo };
			for (int i = 0; i < nodes.length; i++) {
				assertEquals("モード " + mode + " のノード " + i, shown[mode][i], nodes[i].getVisible());
			}
			assertTrue(timer.getVisible());
		}
	}

	@Test
	public void rollEndShortOfMinComboGivesNoBonusAndFullRatioBeginsDoubleRoll() {
		GameLayer layer = toPlay();
		// maxCombo 1 makes the first tap start the roll, TIME_KEY 2 ends it within the 2.2 s
		// below, and MIN_COMBO_KEY 5 cannot be met with one hit.
		StageXml.maxCombo = 1;
		StageXml.comboSettings.put(StageXml.RATIO_KEY, 100);
		StageXml.comboSettings.put(StageXml.TIME_KEY, 2);
		StageXml.comboSettings.put(StageXml.MIN_COMBO_KEY, 5);
		StageXml.wComboSettings.put(StageXml.RATIO_KEY, 100);
		List<TouchButton> b = buttons(layer);
		tap(b.get(0));
		assertEquals(1, GameLayer.gameMode);
		advance(1.6);
		tap(b.get(1));
		assertEquals("連打の一打", "1", label(layer, 76458));
		String score = score(layer);
		advance(2.2);
		assertEquals("最低コンボに届かなければボーナスなし", score, score(layer));
		assertEquals("W連打の割合 100 なら W連打へ", 2, GameLayer.gameMode);
		assertTrue(b.get(2).getVisible() && b.get(3).getVisible() && !b.get(0).getVisible());
	}

	@Test
	public void afterTimeUpResumeChangesNothingAndTouchesAreIgnored() {
		GameLayer layer = toPlay();
		StageXml.wComboSettings.put(StageXml.RATIO_KEY, 100);
		List<TouchButton> b = buttons(layer);
		layer.changeState(1);
		// onTimeUp is called directly while in mode 1, with no target reached.
		layer.onTimeUp();
		assertFalse("目標に届かない", layer.isFinished());
		// With the double-roll ratio at 100, neither resume call may move the layer to mode 2 or
		// back to mode 0.
		layer.resumeGame();
		layer.resumePlay();
		assertEquals("W連打にも通常にも移らない", 1, GameLayer.gameMode);
		assertFalse(b.get(0).getVisible());
		String score = score(layer);
		tap(b.get(1));
		assertEquals(score, score(layer));
		assertEquals("", label(layer, 76458));
	}

	@Test
	public void eachFingerOwnsTheSideButtonItHitUntilItLeavesOrLifts() {
		GameLayer layer = toPlay();
		layer.changeState(2);
		List<TouchButton> b = buttons(layer);
		CGPoint left = worldPosition(b.get(2));
		CGPoint right = worldPosition(b.get(3));
		// Fingers 0 and 1 each hit a side button, so label 76458 reads 2.
		down(0, left);
		down(1, right);
		assertEquals("二本の指がそれぞれ左右を打つ", "2", label(layer, 76458));
		String score = score(layer);
		// Finger 2 lands on the left button while finger 0 still owns it, so neither the count nor
		// the score changes.
		down(2, left);
		assertEquals("持ち主のいる左は三本目に取られない", "2", label(layer, 76458));
		assertEquals(score, score(layer));
		up(0);
		down(0, left);
		assertEquals("離した指のボタンは空く", "3", label(layer, 76458));
		// A 5-pixel move stays inside the button, so finger 0 keeps it and finger 3 cannot take
		// it.
		move(0, CGPoint.make(left.x + 5, left.y + 5));
		down(3, left);
		assertEquals("ボタンの中で動いても持ち主のまま", "3", label(layer, 76458));
		// A 150-pixel move takes finger 0 off the button, which frees it; moving back does not
		// retake it, so finger 4 can.
		move(0, CGPoint.make(left.x - 150, left.y));
		move(0, left);
		down(4, left);
		assertEquals("外へ滑った指は手放し、戻っても取り直さない", "4", label(layer, 76458));
		// Lifting finger 1 frees the right button for finger 5.
		up(1);
		down(5, right);
		assertEquals("5", label(layer, 76458));
	}
}
