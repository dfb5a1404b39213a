// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.opengl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

/**
 * BMFont (.fnt テキスト形式) の文字列。幅は各文字の xadvance の和、高さは lineHeight。
 * .fnt が無いか、文字がフォントに無ければ RuntimeException。
 */
public class CCBitmapFontAtlas extends CCNode {
	/** 読んだフォント: パスごとに 文字 → xadvance (行の高さはキー -1)。 */
	private static final HashMap<String, HashMap<Integer, Integer>> fonts = new HashMap<String, HashMap<Integer, Integer>>();
	private final String fntFile;
	private final HashMap<Integer, Integer> font;
	private String string;

	protected CCBitmapFontAtlas(String text, String fnt) {
		fntFile = fnt;
		font = load(fnt);
		setString(text);
	}

	public static CCBitmapFontAtlas bitmapFontAtlas(String text, String fntFile) {
		return new CCBitmapFontAtlas(text, fntFile);
	}

	private static HashMap<Integer, Integer> load(String fnt) {
		HashMap<Integer, Integer> font = fonts.get(fnt);
		if (font == null) {
			font = new HashMap<Integer, Integer>();
			try (BufferedReader in = new BufferedReader(new InputStreamReader(CCDirector.theApp.getAssets().open(fnt), "UTF-8"))) {
				for (String line; (line = in.readLine()) != null;) {
					if (line.startsWith("common ")) {
						font.put(-1, value(line, "lineHeight"));
					} else if (line.startsWith("char ")) {
						font.put(value(line, "id"), value(line, "xadvance"));
					}
				}
			} catch (IOException e) {
				throw new RuntimeException(fnt, e);
			}
			fonts.put(fnt, font);
		}
		return font;
	}

	private static int value(String line, String key) {
		for (String word : line.split("\\s+")) {
			if (word.startsWith(key + "=")) {
				return Integer.parseInt(word.substring(key.length() + 1));
			}
		}
		throw new RuntimeException(key + " missing: " + line);
	}

	/** 測り直す。 */
	public void setString(String text) {
		// Width is the plain sum of xadvance values. Kerning pairs and line breaks, which the
		// engine applies when it lays out characters, are not used, so a newline needs its own
		// char entry in the font or it throws.
		int w = 0;
		for (int i = 0; i < text.length(); i++) {
			Integer advance = font.get((int) text.charAt(i));
			if (advance == null) {
				throw new RuntimeException("no '" + text.charAt(i) + "' in " + fntFile);
			}
			w += advance;
		}
		string = text;
		setContentSize(w, font.get(-1));
	}

	public String getString() {
		return string;
	}

	/** 読んだフォントを忘れる。 */
	public static void purgeCachedData() {
		fonts.clear();
	}
}
