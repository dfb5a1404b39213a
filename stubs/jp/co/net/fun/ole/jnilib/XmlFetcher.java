package jp.co.net.fun.ole.jnilib;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/**
 * 他社ライブラリ jnilib の XmlFetcher の代わり(自作の小さな代替)。
 */
public class XmlFetcher {
	/**
	 * ランキングXMLを ScoreXmlHandler で読む(読めなければ IllegalArgumentException)。
	 */
	public static void parseRankingXml(String xml) {
		try {
			Xml.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), Xml.Encoding.UTF_8,
					new ScoreXmlHandler());
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}
}
