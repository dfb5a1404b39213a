// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/** 拡大率を end まで変える。 */
public class CCScaleTo extends CCFiniteTimeAction {
	private final float end;
	private float start;

	protected CCScaleTo(float d, float s) {
		super(d);
		end = s;
	}

	public static CCScaleTo action(float d, float s) {
		return new CCScaleTo(d, s);
	}

	@Override
	public void startWithTarget(CCNode aTarget) {
		super.startWithTarget(aTarget);
		start = aTarget.getScale();
	}

	@Override
	public void update(float t) {
		target.setScale(start + (end - start) * t);
	}
}
