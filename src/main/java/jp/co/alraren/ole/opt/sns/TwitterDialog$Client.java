/*
 * Watches page loads in the sign-in WebView: URLs outside CALLBACK_URL load normally, while the
 * callback is intercepted, the dialog is dismissed, and its oauth_verifier value is passed on, or
 * null if it is absent.
 */
package jp.co.alraren.ole.opt.sns;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView がコールバック URL に来たらダイアログを閉じ、oauth_verifier を渡す
 */
public class TwitterDialog$Client extends WebViewClient {

	final TwitterDialog dialog;

	public TwitterDialog$Client(TwitterDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (!url.startsWith(TwitterDialog.CALLBACK_URL)) {
			return false;
		}
		dialog.dismiss();
		dialog.listener.onComplete(Uri.parse(url).getQueryParameter("oauth_verifier"));
		return true;
	}
}
