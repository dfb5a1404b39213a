// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;

/** コマの並び (名前と間隔は CCAnimate が長さを持つので使わない)。 */
public class CCAnimation {
	private final ArrayList<CCSpriteFrame> frames = new ArrayList<CCSpriteFrame>();

	public static CCAnimation animation(String name) {
		return new CCAnimation();
	}

	public static CCAnimation animation(String name, float delay) {
		return new CCAnimation();
	}

	public List<CCSpriteFrame> frames() {
		return frames;
	}

	public void addFrame(CCSpriteFrame frame) {
		frames.add(frame);
	}

	/** アセット画像の全体を一コマにする。 */
	public void addFrame(String path) {
		CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage(path);
		frames.add(CCSpriteFrame.frame(tex, CGRect.make(0, 0, tex.getWidth(), tex.getHeight()), null));
	}
}
