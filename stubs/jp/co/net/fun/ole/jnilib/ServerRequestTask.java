package jp.co.net.fun.ole.jnilib;

import android.content.Context;
import android.os.AsyncTask;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 他社ライブラリ jnilib の ServerRequestTask の代わり(自作の小さな代替)。
 * ランキングサーバ(アドレスはシステムプロパティ ole.server.url)に data を POST する。
 * type 1 はランキング取得、type 3 は結果送信。応答はメインスレッドでリスナに渡す。
 */
public class ServerRequestTask extends AsyncTask<String, Void, String> {
	private final int type;
	private final String data;
	private ServerRequestListener listener;

	/** context はこの代替では使わない。 */
	public ServerRequestTask(int type, Context context, String data) {
		this.type = type;
		this.data = data;
	}

	public void setListener(ServerRequestListener listener) {
		this.listener = listener;
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(
					System.getProperty("ole.server.url") + "ranking?type=" + type).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write((data == null ? "" : data).getBytes("UTF-8"));
			}
			if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return new String(c.getInputStream().readAllBytes(), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		listener.onServerResponse(type, result);
	}
}
