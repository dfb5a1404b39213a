// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.nodes;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;

/** 文字列のスプライト。大きさは Paint で測る (フォントのアセットは使わない)。 */
public class CCLabel extends CCSprite {
	private final Paint paint = new Paint();
	private String string;

	protected CCLabel(String text, String fontName, float size) {
		paint.setTypeface(Typeface.create(fontName, Typeface.NORMAL));
		paint.setTextSize(size);
		setString(text);
	}

	public static CCLabel makeLabel(String text, String fontName, float size) {
		return new CCLabel(text, fontName, size);
	}

	/** 測り直し、その大きさのテクスチャにする。 */
	public void setString(String text) {
		string = text;
		int w = (int) Math.ceil(paint.measureText(text));
		int h = (int) Math.ceil(paint.getFontSpacing());
		init(new CCTexture2D(w, h), CGRect.make(0, 0, w, h));
	}

	public String getString() {
		return string;
	}
}
