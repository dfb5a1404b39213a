// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.actions.ease;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/** 別のアクションを同じ長さで包み、進み具合 t を ease(t) に変えて渡す。 */
public abstract class CCEaseAction extends CCFiniteTimeAction {
	protected final CCFiniteTimeAction other;

	protected CCEaseAction(CCFiniteTimeAction action) {
		super(action.getDuration());
		other = action;
	}

	@Override
	public void startWithTarget(CCNode aTarget) {
		super.startWithTarget(aTarget);
		other.startWithTarget(aTarget);
	}

	@Override
	public void update(float t) {
		other.update(ease(t));
	}

	protected abstract float ease(float t);
}
