/*
 * Callback that MainActivity invokes from its onPause, but only when one is registered.
 */
package jp.co.alraren.ole.opt;

/**
 * MainActivity がバックグラウンドへ移るときに呼ばれるリスナ
 */
public interface MainActivity$onPauseListener {

	void onPause();
}
