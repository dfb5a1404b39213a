/*
 * Handles the reply to the ranking send: it hides the progress overlay first in every case, then
 * shows a failure line for a null response, or saves the reply to ranking.xml and shows a success
 * line.
 */
package jp.co.alraren.ole.opt.scene;

import android.view.View;

import jp.co.net.fun.ole.jnilib.ServerRequestListener;

/**
 * ランキング送信の応答: 進捗表示を隠し、成功なら ranking.xml に保存して結果を出す
 */
public class OresloSendResultCallback implements ServerRequestListener {

	private final SendResultLayer$OresloLayer layer;

	public OresloSendResultCallback(SendResultLayer$OresloLayer layer) {
		this.layer = layer;
	}

	@Override
	public void onServerResponse(int type, String response) {
		layer.progressOverlay.setVisibility(View.GONE);
		if (response == null) {
			layer.showResultMessage("送信に失敗しました。", null);
		} else {
			RankingFetchCallback.saveRankingXml(response);
			layer.showResultMessage("送信しました。", null);
		}
	}
}
