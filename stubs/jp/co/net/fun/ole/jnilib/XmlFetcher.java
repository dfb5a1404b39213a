package jp.co.net.fun.ole.jnilib;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

/**
 * 他社ライブラリ jnilib の XmlFetcher の代わり(自作の小さな代替)。
 */
public class XmlFetcher {
	/**
	 * ランキングXMLを ScoreXmlHandler で読む。android.util.Xml.parse はネイティブの Expat を使い
	 * Robolectric では動かないため、同じ SAX を javax.xml.parsers で使う。
	 */
	public static void parseRankingXml(String xml) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(new InputSource(new StringReader(xml)), new ScoreXmlHandler());
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}
}
