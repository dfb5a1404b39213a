// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.opengl;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.types.CGSize;

/** 画像の大きさだけを持つテクスチャ。 */
public class CCTexture2D {
	private final int width, height;
	private boolean released;

	public CCTexture2D(int w, int h) {
		width = w;
		height = h;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public CGSize getContentSize() {
		return CGSize.make(width, height);
	}

	/** 解放済みの印を付けるだけ (gl は使わない)。 */
	public void releaseTexture(GL10 gl) {
		released = true;
	}

	public boolean isReleased() {
		return released;
	}
}
