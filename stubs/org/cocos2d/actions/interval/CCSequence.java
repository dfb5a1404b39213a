// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/** アクションを順に一つずつ行う。長さはその合計。 */
public class CCSequence extends CCFiniteTimeAction {
	private final CCFiniteTimeAction[] actions;
	/** 次に終わる子、その開始時刻、それを開始済みか。 */
	private int next;
	private float begin;
	private boolean started;

	protected CCSequence(CCFiniteTimeAction[] list) {
		super(total(list));
		actions = list;
	}

	private static float total(CCFiniteTimeAction[] list) {
		float d = 0;
		for (CCFiniteTimeAction a : list) {
			d += a.getDuration();
		}
		return d;
	}

	public static CCSequence actions(CCFiniteTimeAction... list) {
		return new CCSequence(list);
	}

	@Override
	public void startWithTarget(CCNode aTarget) {
		super.startWithTarget(aTarget);
		next = 0;
		begin = 0;
		started = false;
	}

	@Override
	public void update(float t) {
		float now = t * duration;
		for (; next < actions.length; next++) {
			CCFiniteTimeAction a = actions[next];
			if (!started) {
				a.startWithTarget(target);
				started = true;
			}
			if (now < begin + a.getDuration()) {
				a.update((now - begin) / a.getDuration());
				return;
			}
			a.update(1);
			begin += a.getDuration();
			started = false;
		}
	}
}
