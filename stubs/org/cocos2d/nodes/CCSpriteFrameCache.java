// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.nodes;

import java.util.HashMap;

/** 名前で引くコマの表。 */
public class CCSpriteFrameCache {
	private static final CCSpriteFrameCache shared = new CCSpriteFrameCache();
	private final HashMap<String, CCSpriteFrame> frames = new HashMap<String, CCSpriteFrame>();

	public static CCSpriteFrameCache sharedSpriteFrameCache() {
		return shared;
	}

	public void addSpriteFrame(CCSpriteFrame frame, String name) {
		frames.put(name, frame);
	}

	public CCSpriteFrame getSpriteFrame(String name) {
		return frames.get(name);
	}
}
