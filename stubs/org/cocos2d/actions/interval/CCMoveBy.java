// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/** 位置を開始時の位置から delta だけ動かす。 */
public class CCMoveBy extends CCMoveTo {
	protected CCMoveBy(float d, CGPoint delta) {
		super(d, delta);
	}

	public static CCMoveBy action(float d, CGPoint delta) {
		return new CCMoveBy(d, delta);
	}

	@Override
	public void startWithTarget(CCNode aTarget) {
		super.startWithTarget(aTarget);
		endX = startX + end.x;
		endY = startY + end.y;
	}
}
