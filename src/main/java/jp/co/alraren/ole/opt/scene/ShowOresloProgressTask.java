/*
 * Runnable that makes the progress overlay visible again; because it changes a view, it has to run
 * on the UI thread.
 */
package jp.co.alraren.ole.opt.scene;

import android.view.View;

/**
 * 二度目以降の送信で、隠した進捗表示をもう一度出す
 */
public class ShowOresloProgressTask implements Runnable {

	private final SendResultLayer$OresloLayer layer;

	public ShowOresloProgressTask(SendResultLayer$OresloLayer layer) {
		this.layer = layer;
	}

	@Override
	public void run() {
		layer.progressOverlay.setVisibility(View.VISIBLE);
	}
}
