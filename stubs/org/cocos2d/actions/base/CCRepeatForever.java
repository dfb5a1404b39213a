// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

/** 中のアクションを終わるたびに最初からやり直す。終わらない。 */
public class CCRepeatForever extends CCAction {
	private final CCFiniteTimeAction other;

	protected CCRepeatForever(CCFiniteTimeAction action) {
		other = action;
	}

	public static CCRepeatForever action(CCFiniteTimeAction action) {
		return new CCRepeatForever(action);
	}

	@Override
	public void startWithTarget(CCNode aTarget) {
		super.startWithTarget(aTarget);
		other.startWithTarget(aTarget);
	}

	@Override
	public void step(float dt) {
		other.step(dt);
		if (other.isDone()) {
			// 超過分は次の回に回す
			float over = other.elapsed - other.duration;
			other.startWithTarget(target);
			other.step(over);
		}
	}

	@Override
	public boolean isDone() {
		return false;
	}
}
