// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.nodes;

import android.graphics.Bitmap;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.protocols.CCRGBAProtocol;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

/** テクスチャの矩形を出す (描かない)。大きさはテクスチャ矩形。 */
public class CCSprite extends CCNode implements CCRGBAProtocol {
	private CCTexture2D texture;
	private CGRect rect = CGRect.make(0, 0, 0, 0);
	private boolean flipX;
	private int opacity = 255;
	private ccColor3B color = ccColor3B.ccWHITE;

	public static CCSprite sprite(String path) {
		return new CCSprite(path);
	}

	public static CCSprite sprite(CCTexture2D tex) {
		return new CCSprite(tex);
	}

	public CCSprite() {
	}

	/** key は使わず、ビットマップの大きさのテクスチャを作る。 */
	public CCSprite(Bitmap image, String key) {
		this(new CCTexture2D(image.getWidth(), image.getHeight()));
	}

	/** アセット画像の全体。 */
	public CCSprite(String path) {
		this(CCTextureCache.sharedTextureCache().addImage(path));
	}

	public CCSprite(String path, CGRect r) {
		this(CCTextureCache.sharedTextureCache().addImage(path), r);
	}

	/** CCSpriteFrameCache に登録したコマ名から。 */
	public CCSprite(String frameName, boolean isFrame) {
		this(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(frameName));
	}

	public CCSprite(CCSpriteFrame frame) {
		this(frame.getTexture(), frame.getRect());
	}

	public CCSprite(CCSpriteSheet sheet, CGRect r) {
		this(sheet.getTexture(), r);
	}

	public CCSprite(CCTexture2D tex) {
		this(tex, CGRect.make(0, 0, tex.getWidth(), tex.getHeight()));
	}

	public CCSprite(CCTexture2D tex, CGRect r) {
		init(tex, r);
	}

	public void init(CCTexture2D tex, CGRect r) {
		texture = tex;
		setTextureRect(r);
	}

	/** 矩形は変えない。 */
	public void setTexture(CCTexture2D tex) {
		texture = tex;
	}

	public CCTexture2D getTexture() {
		return texture;
	}

	/** 写しを持ち、大きさもそれにする。 */
	public void setTextureRect(CGRect r) {
		rect = CGRect.make(r);
		setContentSize(r.size.width, r.size.height);
	}

	public CGRect getTextureRect() {
		return rect;
	}

	public void setFlipX(boolean b) {
		// Only stored, as nothing is drawn; the engine also flips the sprite's texture
		// coordinates.
		flipX = b;
	}

	public boolean getFlipX() {
		return flipX;
	}

	@Override
	public void setOpacity(int o) {
		opacity = o;
	}

	@Override
	public int getOpacity() {
		return opacity;
	}

	@Override
	public void setColor(ccColor3B c) {
		color = c;
	}

	@Override
	public ccColor3B getColor() {
		return color;
	}
}
