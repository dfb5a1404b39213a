/*
 * Static helpers for debug logging under one tag, reading a whole stream as UTF-8 text, and
 * checking connectivity through the activity held in CCDirector.theApp.
 */
package jp.co.alraren.ole.opt.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.cocos2d.nodes.CCDirector;

/**
 * ログ出力とストリーム読み込みのユーティリティ
 */
public class Utils {

	private static final String TAG = "OPT";

	public static void log(String message) {
		Log.d(TAG, message);
	}

	/**
	 * ストリームを最後まで UTF-8 の文字列として読む(読み込み失敗は実行時例外)
	 */
	public static String readStream(InputStream stream) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int length;
			// Only the bytes actually read are copied, so a short last chunk adds nothing stale;
			// -1 marks the end of the stream.
			while ((length = stream.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
			stream.close();
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * ネットワークに繋がっているか
	 */
	public static boolean isOnline() {
		NetworkInfo network = ((ConnectivityManager) CCDirector.theApp.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no network, so both checks are needed.
		return network != null && network.isConnected();
	}
}
