// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

/**
 * フェードで次のシーンへ移る包み。CCDirector.replaceScene はすぐに inScene へ切り替え、
 * duration 秒のフレームの後で inScene の onEnterTransitionDidFinish を呼ぶ。
 */
public class CCFadeTransition extends CCScene {
	public final float duration;
	public final CCScene inScene;

	protected CCFadeTransition(float duration, CCScene scene) {
		this.duration = duration;
		inScene = scene;
	}

	public static CCFadeTransition transition(float duration, CCScene scene) {
		return new CCFadeTransition(duration, scene);
	}
}
