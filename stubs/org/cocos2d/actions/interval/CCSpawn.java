// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/** アクションを同時に行う。長さは最長のもの。 */
public class CCSpawn extends CCFiniteTimeAction {
	private final CCFiniteTimeAction[] actions;

	protected CCSpawn(CCFiniteTimeAction[] list) {
		super(longest(list));
		actions = list;
	}

	private static float longest(CCFiniteTimeAction[] list) {
		float d = 0;
		for (CCFiniteTimeAction a : list) {
			d = Math.max(d, a.getDuration());
		}
		return d;
	}

	public static CCSpawn actions(CCFiniteTimeAction... list) {
		return new CCSpawn(list);
	}

	@Override
	public void startWithTarget(CCNode aTarget) {
		super.startWithTarget(aTarget);
		for (CCFiniteTimeAction a : actions) {
			a.startWithTarget(aTarget);
		}
	}

	@Override
	public void update(float t) {
		float now = t * duration;
		for (CCFiniteTimeAction a : actions) {
			a.update(a.getDuration() > 0 ? Math.min(1, now / a.getDuration()) : 1);
		}
	}
}
