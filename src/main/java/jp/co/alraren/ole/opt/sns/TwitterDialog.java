/*
 * Full-screen sign-in dialog around one WebView: construction starts the token task, the client
 * ends the dialog at the callback URL, and cancel, whether from the back button or a failed token
 * fetch, also tells the listener.
 */
package jp.co.alraren.ole.opt.sns;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import twitter4j.Twitter;

/**
 * Twitter のサインイン画面。リクエストトークンを裏で得て認証 URL を WebView に出し、WebView が
 * コールバック URL に来たら閉じて oauth_verifier をリスナーに渡す。戻るボタンはキャンセル。
 */
public class TwitterDialog extends Dialog {

	/** アプリ自身のコールバック URL */
	public static final String CALLBACK_URL = "jp.co.alraren.ole.opt://callback";

	/** リクエストトークンを持つ Twitter（TweetTask に渡す） */
	public final Twitter twitter = TweetTask.newTwitter();
	final TwitterDialog$DialogListener listener;
	final WebView webView;

	public TwitterDialog(Context context, TwitterDialog$DialogListener listener) {
		super(context);
		this.listener = listener;
		// Must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		webView = new WebView(context);
		webView.setWebViewClient(new TwitterDialog$Client(this));
		setContentView(webView);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		new TwitterDialog$RequestTokenTask(this).execute();
	}

	/**
	 * 閉じてキャンセルを伝える
	 */
	@Override
	public void cancel() {
		super.cancel();
		// Called after the dialog has closed, so the listener sees a closed dialog; dismiss, which
		// the client uses, skips this call.
		listener.onCancel();
	}
}
