/*
 * Gets the request token with the dialog's Twitter instance, which keeps it for the later verifier
 * exchange, and loads the authorization URL; a null result cancels the dialog only if it is still
 * showing.
 */
package jp.co.alraren.ole.opt.sns;

import android.os.AsyncTask;

/**
 * リクエストトークンを得て認証 URL を WebView に出す。得られなければダイアログをキャンセルする。
 */
public class TwitterDialog$RequestTokenTask extends AsyncTask<Void, Void, String> {

	final TwitterDialog dialog;

	public TwitterDialog$RequestTokenTask(TwitterDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			return dialog.twitter.getOAuthRequestToken(TwitterDialog.CALLBACK_URL).getAuthorizationURL();
		} catch (Exception e) {
			// 接続できないときも、twitter4j.* の設定がなく consumer key がないときもここ
			return null;
		}
	}

	@Override
	protected void onPostExecute(String url) {
		if (url != null) {
			dialog.webView.loadUrl(url);
		} else if (dialog.isShowing()) {
			dialog.cancel();
		}
	}
}
