/*
 * Gives each test a freshly started MainActivity, a clock it moves by hand, and taps given in GL
 * coordinates. The clock moves only through advance, which runs the main looper's due tasks and so
 * the game's frames; waitUntil mixes real sleeps with advance so that work on other threads can
 * finish. touch and tap flip y to view coordinates and send events to the engine's view.
 */
package jp.co.alraren.ole.opt;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * テストの土台: MainActivity を新しく起動し、時間を進め、エンジンのビューをタップする。
 */
public abstract class GameTestSupport {

	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void startGame() {
		// 前のテストのエンジンの状態を持ち越さない
		SoundEngine.purgeSharedEngine();
		// setup runs the activity through create, start and resume.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void stopGame() {
		// Tears the activity down in lifecycle order after each test.
		controller.pause().stop().destroy();
	}

	/** メインルーパーの時計を進める(ゲームのフレームが進む) */
	protected void advance(double seconds) {
		// The cast truncates to whole milliseconds, so 0.05 s becomes 50 ms.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** 別スレッドの処理を待ちながら条件が満たされるまで進める */
	protected void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// At most 200 rounds of 20 ms real sleep plus 0.05 s of clock, about 4 s real and 10 s of
		// game time, before failing.
		for (int i = 0; i < 200; i++) {
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
			advance(0.05);
		}
		fail("条件が満たされない");
	}

	/** 実行中のシーンの最初の子(シーンのレイヤ) */
	protected CCNode sceneLayer() {
		// Throws if no scene is running or it has no children.
		return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	/** 木の中から型で探す(深さ優先、最初のもの) */
	@SuppressWarnings("unchecked")
	protected static <T> T find(CCNode root, Class<T> type) {
		// The root itself is checked first, then children depth first in child order; null when
		// nothing matches.
		if (type.isInstance(root)) {
			return (T) root;
		}
		for (CCNode child : root.getChildren()) {
			T found = find(child, type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** ノードの画面上(GL 座標)の位置 */
	protected static CGPoint worldPosition(CCNode node) {
		float x = 0;
		float y = 0;
		// Positions are summed up the parent chain, so scale, rotation and anchor points are not
		// taken into account.
		for (CCNode n = node; n != null; n = n.getParent()) {
			x += n.getPosition().x;
			y += n.getPosition().y;
		}
		return CGPoint.make(x, y);
	}

	/** GL 座標の点へのタッチ(action は MotionEvent.ACTION_*) */
	protected void touch(int action, float x, float y) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		// With a view height of 320, y 300 becomes 20 from the top.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, view.getHeight() - y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	protected void tap(float x, float y) {
		// Down and up are sent at the same point with no clock advance between them.
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	protected void tap(CCNode node) {
		CGPoint p = worldPosition(node);
		tap(p.x, p.y);
	}
}
