// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/** 位置を end まで直線で動かす。 */
public class CCMoveTo extends CCFiniteTimeAction {
	protected final CGPoint end;
	protected float startX, startY, endX, endY;

	protected CCMoveTo(float d, CGPoint p) {
		super(d);
		end = p;
	}

	public static CCMoveTo action(float d, CGPoint p) {
		return new CCMoveTo(d, p);
	}

	@Override
	public void startWithTarget(CCNode aTarget) {
		super.startWithTarget(aTarget);
		startX = aTarget.getPosition().x;
		startY = aTarget.getPosition().y;
		endX = end.x;
		endY = end.y;
	}

	@Override
	public void update(float t) {
		target.setPosition(startX + (endX - startX) * t, startY + (endY - startY) * t);
	}
}
