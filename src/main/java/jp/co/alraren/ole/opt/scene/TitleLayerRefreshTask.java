package jp.co.alraren.ole.opt.scene;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.cocos2d.nodes.CCDirector;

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
		NetworkInfo network = ((ConnectivityManager) CCDirector.theApp.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (network != null && network.isConnected()) {
			owner.startRankingSync();
		}
	}
}
