/*
 * Saves a fetched ranking reply and refreshes the title: the text is written to ranking.xml and
 * parsed, and the labels tagged 11 and 12 are rewritten from ScoreXmlHandler's static highScore
 * and rank.
 */
package jp.co.alraren.ole.opt.scene;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.alraren.ole.opt.utils.Utils;
import jp.co.net.fun.ole.jnilib.ScoreXmlHandler;
import jp.co.net.fun.ole.jnilib.ServerRequestListener;
import jp.co.net.fun.ole.jnilib.XmlFetcher;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCBitmapFontAtlas;

/**
 * タイトルのランキング取得の応答: ranking.xml に保存し、ハイスコアと順位の表示を更新する。
 * 失敗(null)なら何もしない。
 */
public class RankingFetchCallback implements ServerRequestListener {

	private final TitleLayer owner;

	public RankingFetchCallback(TitleLayer owner) {
		this.owner = owner;
	}

	/**
	 * サーバの応答を ranking.xml(TitleLayer と SendResultLayer が読むファイル)に保存する
	 */
	static void saveRankingXml(String xml) {
		// MODE_PRIVATE replaces any earlier file, and try-with-resources closes the stream even
		// when the write fails.
		try (FileOutputStream out = CCDirector.theApp.openFileOutput("ranking.xml", Context.MODE_PRIVATE)) {
			out.write(xml.getBytes("UTF-8"));
		} catch (IOException e) {
			// A failure is only logged, so the reply is still parsed and shown.
			Utils.log("ranking.xml: " + e);
		}
	}

	@Override
	public void onServerResponse(int type, String response) {
		if (response == null) {
			return;
		}
		saveRankingXml(response);
		XmlFetcher.parseRankingXml(response);
		// 応答前にタイトルを抜けていればラベルはもうない
		CCBitmapFontAtlas highscore = (CCBitmapFontAtlas) owner.getChildByTag(11);
		CCBitmapFontAtlas rank = (CCBitmapFontAtlas) owner.getChildByTag(12);
		if (highscore == null || rank == null) {
			return;
		}
		// initLayers と同じく右上基準で置き直す
		highscore.setString(String.format("%d", ScoreXmlHandler.highScore));
		// Set after setString because the position depends on the new content size.
		highscore.setPosition(owner.toScreenPointMinusHalfSize(950, 4, highscore.getContentSize()));
		rank.setString(String.format("%d", ScoreXmlHandler.rank));
		rank.setPosition(owner.toScreenPointMinusHalfSize(916, 54, rank.getContentSize()));
	}
}
