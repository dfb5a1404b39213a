package jp.co.net.fun.ole.jnilib;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 他社ライブラリ jnilib の ScoreXmlHandler の代わり(手に入らないため自作した小さな代替)。
 * ランキングXML {@code <ranking highscore="1234" rank="5"/>} を読み、最高スコアと順位を保持する。
 */
public class ScoreXmlHandler extends DefaultHandler {
	public static int highScore;
	public static int rank;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if ("ranking".equals(qName)) {
			highScore = Integer.parseInt(attributes.getValue("highscore"));
			rank = Integer.parseInt(attributes.getValue("rank"));
		}
	}
}
