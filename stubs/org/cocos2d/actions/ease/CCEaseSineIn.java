// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.actions.ease;

import org.cocos2d.actions.base.CCFiniteTimeAction;

/** 始めがゆっくり (サイン曲線)。 */
public class CCEaseSineIn extends CCEaseAction {
	protected CCEaseSineIn(CCFiniteTimeAction action) {
		super(action);
	}

	public static CCEaseSineIn action(CCFiniteTimeAction action) {
		return new CCEaseSineIn(action);
	}

	@Override
	protected float ease(float t) {
		return 1 - (float) Math.cos(t * Math.PI / 2);
	}
}
