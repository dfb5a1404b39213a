/*
 * Shows the help screen by inflating its layout resource; it keeps no state of its own.
 */
package jp.co.alraren.ole.opt;

import android.app.Activity;
import android.os.Bundle;

/**
 * 遊び方を表示するヘルプ画面。戻るでタイトルへ戻る。
 */
public class HelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
	}
}
