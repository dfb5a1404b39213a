package jp.co.net.fun.ole.jnilib;

/**
 * 他社ライブラリ jnilib のサーバ応答リスナの代わり(自作の小さな代替)。
 */
public interface ServerRequestListener {
	/** メインスレッドで呼ばれる。response は失敗時 null。 */
	void onServerResponse(int type, String response);
}
