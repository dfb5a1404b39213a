// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.protocols.CCRGBAProtocol;

/** 不透明度を 255 から 0 へ (対象は CCRGBAProtocol)。 */
public class CCFadeOut extends CCFiniteTimeAction {
	protected CCFadeOut(float d) {
		super(d);
	}

	public static CCFadeOut action(float d) {
		return new CCFadeOut(d);
	}

	@Override
	public void update(float t) {
		((CCRGBAProtocol) target).setOpacity((int) (255 * (1 - t)));
	}
}
