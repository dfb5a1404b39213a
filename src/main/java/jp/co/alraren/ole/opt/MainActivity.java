/*
 * Hosts the cocos2d engine: onCreate attaches the shared director to a new GL view and starts the
 * splash scene, and the later lifecycle callbacks pause, resume or end that director. A static
 * main-looper handler lets scene code reach the UI thread, and a static pause listener lets it
 * learn when the activity goes to the background.
 */
package jp.co.alraren.ole.opt;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import jp.co.alraren.ole.opt.common.Common;
import jp.co.alraren.ole.opt.scene.SplashLayer;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;

/**
 * ゲーム本体のアクティビティ。エンジンのビューを作り、スプラッシュから始める。
 */
public class MainActivity extends Activity {

	/** シーンから UI スレッドへ処理を渡すハンドラ */
	public static Handler handler;

	/** バックグラウンドへ移るときに知らせる相手 */
	private static MainActivity$onPauseListener pauseListener;

	public static void setOnPauseListener(MainActivity$onPauseListener listener) {
		pauseListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler(Looper.getMainLooper());

		CCGLSurfaceView view = new CCGLSurfaceView(this);
		setContentView(view);
		// Set before runWithScene because scene code, sound calls and Utils.isOnline all reach the
		// activity through theApp.
		CCDirector.theApp = this;
		CCDirector.sharedDirector().attachInView(view);
		CCDirector.sharedDirector().runWithScene(SplashLayer.createScene());
	}

	@Override
	protected void onPause() {
		super.onPause();
		CCDirector.sharedDirector().pause();
		if (pauseListener != null) {
			pauseListener.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		CCDirector.sharedDirector().resume();
		// ヘルプから戻ったときはタイトルの BGM を再開する
		if (Common.musicEnabled) {
			SoundEngine.sharedEngine().playSound(this, R.raw.music3, true);
			// Cleared after one play so that later resumes do not restart the track until
			// something sets the flag again.
			Common.musicEnabled = false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CCDirector.sharedDirector().end();
	}
}
