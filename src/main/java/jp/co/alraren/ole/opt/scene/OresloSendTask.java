package jp.co.alraren.ole.opt.scene;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.cocos2d.nodes.CCDirector;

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
		NetworkInfo network = ((ConnectivityManager) CCDirector.theApp.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			layer.showResultMessage(SendResultLayer.offlineMessage, null);
		} else {
			layer.showProgress();
			layer.sendResult();
		}
	}
}
