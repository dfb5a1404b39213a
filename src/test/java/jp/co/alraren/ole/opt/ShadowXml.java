/*
 * Carries out android.util.Xml.parse under Robolectric with a JDK SAX XMLReader that feeds the
 * given ContentHandler. The encoding enum's name is turned into a charset name for the
 * InputSource.
 */
package jp.co.alraren.ole.opt;

import android.util.Xml;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * ホストの部品: Robolectric には Android の XML パーサ(Expat、ネイティブ)がないので、
 * Xml.parse を JDK の SAX パーサで行う。
 */
@Implements(Xml.class)
public class ShadowXml {

	@Implementation
	protected static void parse(InputStream in, Xml.Encoding encoding, ContentHandler handler) throws Exception {
		XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		reader.setContentHandler(handler);
		InputSource source = new InputSource(in);
		// Underscores become hyphens, so UTF_8 becomes UTF-8 and ISO_8859_1 becomes ISO-8859-1.
		source.setEncoding(encoding.name().replace('_', '-'));
		reader.parse(source);
	}
}
