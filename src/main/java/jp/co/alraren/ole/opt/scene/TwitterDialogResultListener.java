/*
 * Handles the sign-in result: both outcomes unregister the pause listener. A verifier starts a
 * TweetTask that trades it for an access token on the dialog's Twitter instance and then posts;
 * cancel closes the layer through no(null).
 */
package jp.co.alraren.ole.opt.scene;

import jp.co.alraren.ole.opt.MainActivity;
import jp.co.alraren.ole.opt.sns.TweetTask;
import jp.co.alraren.ole.opt.sns.TwitterDialog$DialogListener;

/**
 * サインインのダイアログが閉じたとき。verifier を得たら投稿し、キャンセルなら no と同じく閉じる。
 */
public class TwitterDialogResultListener implements TwitterDialog$DialogListener {

	final SendResultLayer$TwitterLayer layer;

	public TwitterDialogResultListener(SendResultLayer$TwitterLayer layer) {
		this.layer = layer;
	}

	@Override
	public void onComplete(String verifier) {
		MainActivity.setOnPauseListener(null);
		new TweetTask(layer.dialog.twitter, verifier, layer.tweetListener).execute(TweetScoreTask.text());
	}

	@Override
	public void onCancel() {
		MainActivity.setOnPauseListener(null);
		layer.no(null);
	}
}
