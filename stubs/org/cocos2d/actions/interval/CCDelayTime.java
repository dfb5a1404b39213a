// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;

/** 待つだけ。 */
public class CCDelayTime extends CCFiniteTimeAction {
	protected CCDelayTime(float d) {
		super(d);
	}

	public static CCDelayTime action(float d) {
		return new CCDelayTime(d);
	}

	@Override
	public void update(float t) {
	}
}
