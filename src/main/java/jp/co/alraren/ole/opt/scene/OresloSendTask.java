/*
 * Runnable that shows only the offline message when there is no network; otherwise it shows
 * progress before calling sendResult, so the overlay is visible while the request runs.
 */
package jp.co.alraren.ole.opt.scene;

import jp.co.alraren.ole.opt.utils.Utils;

/**
 * ランキング送信ダイアログの OK で UI スレッドに投げられる。ネットワークがなければその旨を出し、
 * あれば進捗を出して送信する。
 */
public class OresloSendTask implements Runnable {

	private final SendResultLayer$OresloLayer layer;

	public OresloSendTask(SendResultLayer$OresloLayer layer) {
		this.layer = layer;
	}

	@Override
	public void run() {
		if (!Utils.isOnline()) {
			layer.showResultMessage(SendResultLayer.offlineMessage, null);
		} else {
			layer.showProgress();
			layer.sendResult();
		}
	}
}
