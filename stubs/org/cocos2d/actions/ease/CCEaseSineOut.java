// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.actions.ease;

import org.cocos2d.actions.base.CCFiniteTimeAction;

/** 終わりがゆっくり (サイン曲線)。 */
public class CCEaseSineOut extends CCEaseAction {
	protected CCEaseSineOut(CCFiniteTimeAction action) {
		super(action);
	}

	public static CCEaseSineOut action(CCFiniteTimeAction action) {
		return new CCEaseSineOut(action);
	}

	@Override
	protected float ease(float t) {
		return (float) Math.sin(t * Math.PI / 2);
	}
}
