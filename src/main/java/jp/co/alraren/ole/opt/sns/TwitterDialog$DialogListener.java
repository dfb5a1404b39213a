package jp.co.alraren.ole.opt.sns;

/**
 * TwitterDialog の結果を受け取る
 */
public interface TwitterDialog$DialogListener {

	/**
	 * コールバック URL に着いた（ダイアログは閉じている）
	 * 
	 * @param verifier oauth_verifier
	 */
	void onComplete(String verifier);

	/**
	 * 戻るボタンなどで閉じられた、またはリクエストトークンを得られなかった
	 */
	void onCancel();
}
