// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.protocols.CCRGBAProtocol;

/** 不透明度を 0 から 255 へ (対象は CCRGBAProtocol)。 */
public class CCFadeIn extends CCFiniteTimeAction {
	protected CCFadeIn(float d) {
		super(d);
	}

	public static CCFadeIn action(float d) {
		return new CCFadeIn(d);
	}

	@Override
	public void update(float t) {
		((CCRGBAProtocol) target).setOpacity((int) (255 * t));
	}
}
