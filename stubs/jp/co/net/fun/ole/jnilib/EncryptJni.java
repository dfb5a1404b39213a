package jp.co.net.fun.ole.jnilib;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 他社ライブラリ jnilib の EncryptJni(ネイティブ実装)の代わり。Java だけで書いた小さな代替。
 */
public class EncryptJni {
	/**
	 * 4つの数値と、それらの HMAC-SHA256(鍵 key、16進)をカンマで繋いだ文字列を返す。
	 * 例: {@code 3,120,120,1,<hmac>}。ランキングサーバは2番目をスコアとして受け取る。
	 */
	public String encFromJNI(int a, int b, int c, int d, String key) {
		String data = a + "," + b + "," + c + "," + d;
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
			StringBuilder sb = new StringBuilder(data).append(',');
			for (byte x : mac.doFinal(data.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", x));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
