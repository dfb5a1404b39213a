// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * 監督: 実行中のシーンを持ち、メインの Looper で 1 秒に 60 回フレームを進め
 * (経過時間は SystemClock の実時間)、ビューのタッチをシーンのレイヤへ渡す。
 */
public class CCDirector implements Runnable {
	/** ゲームのアクティビティ */
	public static Activity theApp;
	/** GL はないので null */
	public static GL10 gl;

	private static final CCDirector sharedDirector = new CCDirector();

	private View view;
	private Handler handler;
	private CCScene runningScene;
	/** フェードの終わりを待つシーンと、その残り秒数 */
	private CCScene enteringScene;
	private float enteringLeft;
	private boolean isPaused;
	private long lastFrame;
	private double nextFrame;

	public static CCDirector sharedDirector() {
		return sharedDirector;
	}

	/** ビューを付け、一時停止を解いてフレームを始める。 */
	public void attachInView(View v) {
		view = v;
		if (handler != null) {
			handler.removeCallbacks(this);
		}
		handler = new Handler(Looper.getMainLooper());
		isPaused = true; // resume() で始める
		resume();
	}

	/** 入って、すぐに遷移も終わる。 */
	public void runWithScene(CCScene scene) {
		enteringScene = null;
		runningScene = scene;
		scene.onEnter();
		scene.onEnterTransitionDidFinish();
	}

	/** 前のシーンは抜けて片付けられ、新しいシーンが入る。CCFadeTransition ならその時間の後で遷移が終わる。 */
	public void replaceScene(CCScene scene) {
		float duration = 0;
		if (scene instanceof CCFadeTransition) {
			duration = ((CCFadeTransition) scene).duration;
			scene = ((CCFadeTransition) scene).inScene;
		}
		// The old scene exits here before the new one enters. In the engine, the old scene stays
		// on screen through the fade and exits when the transition ends.
		if (runningScene != null) {
			runningScene.onExit();
			runningScene.cleanup();
		}
		runningScene = scene;
		enteringScene = null;
		scene.onEnter();
		if (duration > 0) {
			enteringScene = scene;
			enteringLeft = duration;
		} else {
			scene.onEnterTransitionDidFinish();
		}
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	/** フレーム: 次を予約し、遷移の残り時間を減らし、シーンの木のタイマーとアクションを進める。 */
	public void run() {
		// Frames come from this Handler, and nothing is drawn. The engine steps and draws its
		// scene from the GL view's render loop instead.
		long now = SystemClock.uptimeMillis();
		float dt = (now - lastFrame) / 1000f;
		lastFrame = now;
		nextFrame += 1000.0 / 60;
		if (nextFrame <= now) {
			nextFrame = now + 1000.0 / 60;
		}
		handler.postAtTime(this, (long) nextFrame);
		if (enteringScene != null && (enteringLeft -= dt) <= 0) {
			CCScene scene = enteringScene;
			enteringScene = null;
			scene.onEnterTransitionDidFinish();
		}
		if (runningScene != null) {
			((CCNode) runningScene).runFrame(dt);
		}
	}

	/** フレームを止める。 */
	public void pause() {
		isPaused = true;
		handler.removeCallbacks(this);
	}

	/** フレームを再開する (止めていた時間は進めない)。 */
	public void resume() {
		if (!isPaused) {
			return;
		}
		isPaused = false;
		lastFrame = SystemClock.uptimeMillis();
		nextFrame = lastFrame;
		handler.postAtTime(this, lastFrame + 1000 / 60);
	}

	public boolean getIsPaused() {
		return isPaused;
	}

	/** フレームを止め、実行中のシーンを抜けさせる。 */
	public void end() {
		handler.removeCallbacks(this);
		if (runningScene != null) {
			runningScene.onExit();
			runningScene.cleanup();
			runningScene = null;
		}
		enteringScene = null;
	}

	public Activity getActivity() {
		return theApp;
	}

	/** ビューの大きさ。ビューにまだ大きさがなければアクティビティの画面の大きさ。 */
	public CGSize displaySize() {
		if (view != null && view.getWidth() > 0) {
			return CGSize.make(view.getWidth(), view.getHeight());
		}
		DisplayMetrics m = theApp.getResources().getDisplayMetrics();
		return CGSize.make(m.widthPixels, m.heightPixels);
	}

	public CGSize winSize() {
		return displaySize();
	}

	/** ビュー座標 (y 下向き) から GL 座標 (y 上向き) へ。 */
	public CGPoint convertToGL(CGPoint p) {
		return CGPoint.make(p.x, winSize().height - p.y);
	}

	/** ビューから: 実行中のシーンで実行中のタッチ有効レイヤへ、上 (深い・z の大きい) ものから、飲み込まれるまで渡す。 */
	public void onTouchEvent(MotionEvent event) {
		if (runningScene == null) {
			return;
		}
		// Layers are found by walking the scene tree, not through the engine's touch dispatcher,
		// so touch priorities and registered delegates play no part here.
		List<CCLayer> layers = new ArrayList<CCLayer>();
		collectLayers(runningScene, layers);
		for (int i = layers.size() - 1; i >= 0; i--) {
			CCLayer layer = layers.get(i);
			if (layer.getIsRunning() && layer.getIsTouchEnabled() && layer.dispatchTouch(event)) {
				return;
			}
		}
	}

	private static void collectLayers(CCNode node, List<CCLayer> layers) {
		if (node instanceof CCLayer) {
			layers.add((CCLayer) node);
		}
		for (CCNode c : node.getChildren()) {
			collectLayers(c, layers);
		}
	}
}
