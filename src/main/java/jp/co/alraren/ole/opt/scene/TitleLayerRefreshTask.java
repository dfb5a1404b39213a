/*
 * Runnable that starts the ranking sync only when Utils.isOnline reports a connected network; when
 * offline it does nothing.
 */
package jp.co.alraren.ole.opt.scene;

import jp.co.alraren.ole.opt.utils.Utils;

/**
 * TitleLayer.onEnter で UI スレッドに投げられる。ネットワークがあればランキングを取得する。
 */
public class TitleLayerRefreshTask implements Runnable {

	private final TitleLayer owner;

	public TitleLayerRefreshTask(TitleLayer owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (Utils.isOnline()) {
			owner.startRankingSync();
		}
	}
}
