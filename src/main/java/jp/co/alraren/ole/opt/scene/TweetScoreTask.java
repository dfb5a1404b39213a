/*
 * Chooses how to post the score when run: offline, it shows the offline message; with a stored
 * token, it posts at once; otherwise it opens a sign-in dialog after registering the pause
 * listener, so that backgrounding the app closes the dialog.
 */
package jp.co.alraren.ole.opt.scene;

import jp.co.alraren.ole.opt.MainActivity;
import jp.co.alraren.ole.opt.common.Common;
import jp.co.alraren.ole.opt.sns.TweetTask;
import jp.co.alraren.ole.opt.sns.TwitterDialog;
import jp.co.alraren.ole.opt.utils.Utils;

import org.cocos2d.nodes.CCDirector;

/**
 * Twitter 投稿の OK で UI スレッドに投げられる。ネットワークがなければその旨を出し、保存した
 * トークンがあればすぐ投稿し、なければサインインのダイアログを開く。
 */
public class TweetScoreTask implements Runnable {

	final SendResultLayer$TwitterLayer layer;

	public TweetScoreTask(SendResultLayer$TwitterLayer layer) {
		this.layer = layer;
	}

	/**
	 * 投稿する文
	 */
	static String text() {
		// shareTextFormat is filled with Common.comboCount, so the format must hold one
		// placeholder that accepts an int.
		return String.format(SendResultLayer.shareTextFormat, Common.comboCount);
	}

	@Override
	public void run() {
		if (!Utils.isOnline()) {
			layer.showPostedMessage(SendResultLayer.offlineMessage);
		} else if (TweetTask.hasToken()) {
			new TweetTask(layer.tweetListener).execute(text());
		} else {
			layer.dialog = new TwitterDialog(CCDirector.theApp, layer.dialogListener);
			MainActivity.setOnPauseListener(layer.pauseListener);
			layer.dialog.show();
		}
	}
}
