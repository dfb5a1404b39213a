/*
 * Maps TweetTask's boolean to a success or failure line and shows it on the Twitter layer through
 * showPostedMessage.
 */
package jp.co.alraren.ole.opt.scene;

import jp.co.alraren.ole.opt.sns.TweetTask$onTweetTaskListener;

/**
 * 投稿の結果を一行で出す
 */
public class TwitterTweetListener implements TweetTask$onTweetTaskListener {

	final SendResultLayer$TwitterLayer layer;

	public TwitterTweetListener(SendResultLayer$TwitterLayer layer) {
		this.layer = layer;
	}

	@Override
	public void onTweetResult(boolean posted) {
		layer.showPostedMessage(posted ? "投稿しました。" : "投稿に失敗しました。");
	}
}
