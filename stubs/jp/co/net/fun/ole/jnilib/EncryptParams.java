package jp.co.net.fun.ole.jnilib;

/**
 * 他社ライブラリ jnilib の EncryptParams の代わり(自作の小さな代替)。
 */
public class EncryptParams {
	/** この代替とスタンドインのランキングサーバが共有する鍵(製品の秘密ではない)。 */
	public static final String key = "stand-in-shared-key";
}
