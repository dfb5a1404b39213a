/*
 * Posts one status off the UI thread using a token pair from the activity's preferences; when
 * built from the sign-in dialog, it first exchanges the verifier for an access token and saves it.
 * The result reaches the listener on the UI thread.
 */
package jp.co.alraren.ole.opt.sns;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import org.cocos2d.nodes.CCDirector;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Twitter に投稿する。execute(文)。認証ダイアログの後なら oauth_verifier をアクセストークンに替えて
 * アプリの設定に保存してから投稿するので、次からはサインインがいらない。
 */
public class TweetTask extends AsyncTask<String, Void, Boolean> {

	private static final String TOKEN = "twitter_token";
	private static final String TOKEN_SECRET = "twitter_token_secret";

	private final Twitter twitter;
	private final String verifier;
	private final TweetTask$onTweetTaskListener listener;

	/**
	 * 保存したアクセストークンで投稿する
	 */
	public TweetTask(TweetTask$onTweetTaskListener listener) {
		this(newTwitter(), null, listener);
		SharedPreferences prefs = prefs();
		// Missing keys read as null, which is why TweetScoreTask checks hasToken before using this
		// constructor.
		twitter.setOAuthAccessToken(new AccessToken(prefs.getString(TOKEN, null), prefs.getString(TOKEN_SECRET, null)));
	}

	/**
	 * @param twitter リクエストトークンを得た Twitter（TwitterDialog.twitter）
	 * @param verifier oauth_verifier
	 */
	public TweetTask(Twitter twitter, String verifier, TweetTask$onTweetTaskListener listener) {
		this.twitter = twitter;
		this.verifier = verifier;
		this.listener = listener;
	}

	/**
	 * 接続先と consumer key は twitter4j.* のシステムプロパティから毎回読む
	 */
	static Twitter newTwitter() {
		return new TwitterFactory(new ConfigurationBuilder().build()).getInstance();
	}

	private static SharedPreferences prefs() {
		return CCDirector.theApp.getPreferences(Activity.MODE_PRIVATE);
	}

	/**
	 * アクセストークンが保存されているか
	 */
	public static boolean hasToken() {
		// Only the token key is tested; doInBackground writes it in the same edit as the secret.
		return prefs().contains(TOKEN);
	}

	@Override
	protected Boolean doInBackground(String... text) {
		try {
			if (verifier != null) {
				AccessToken token = twitter.getOAuthAccessToken(verifier);
				prefs().edit().putString(TOKEN, token.getToken()).putString(TOKEN_SECRET, token.getTokenSecret()).commit();
			}
			// Only text[0] is posted, so execute needs at least one string.
			twitter.updateStatus(text[0]);
			return true;
		} catch (TwitterException e) {
			// A failure in either the exchange or the post returns false; a failed exchange saves
			// no token.
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean posted) {
		listener.onTweetResult(posted);
	}
}
