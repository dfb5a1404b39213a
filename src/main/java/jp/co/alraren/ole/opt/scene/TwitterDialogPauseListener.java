/*
 * On pause during sign-in, it unregisters itself first so that it fires only once, dismisses the
 * dialog, and then closes the layer through no(null).
 */
package jp.co.alraren.ole.opt.scene;

import jp.co.alraren.ole.opt.MainActivity;
import jp.co.alraren.ole.opt.MainActivity$onPauseListener;

/**
 * サインイン中にアプリが裏に回ったら、ダイアログを閉じて no と同じくレイヤも閉じる
 */
public class TwitterDialogPauseListener implements MainActivity$onPauseListener {

	final SendResultLayer$TwitterLayer layer;

	public TwitterDialogPauseListener(SendResultLayer$TwitterLayer layer) {
		this.layer = layer;
	}

	@Override
	public void onPause() {
		MainActivity.setOnPauseListener(null);
		layer.dialog.dismiss();
		layer.no(null);
	}
}
