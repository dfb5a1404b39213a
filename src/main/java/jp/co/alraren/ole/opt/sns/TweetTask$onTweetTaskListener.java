package jp.co.alraren.ole.opt.sns;

/**
 * TweetTask の結果を UI スレッドで受け取る
 */
public interface TweetTask$onTweetTaskListener {

	/**
	 * @param posted 投稿できたか
	 */
	void onTweetResult(boolean posted);
}
