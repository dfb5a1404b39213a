// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;

/** 対象オブジェクトの引数なし public メソッドを名前で呼ぶ (リフレクション)。 */
public class CCCallFunc extends CCFiniteTimeAction {
	private final Object callee;
	private final String selector;

	protected CCCallFunc(Object t, String s) {
		super(0);
		callee = t;
		selector = s;
	}

	public static CCCallFunc action(Object target, String selector) {
		return new CCCallFunc(target, selector);
	}

	@Override
	public void update(float t) {
		try {
			callee.getClass().getMethod(selector).invoke(callee);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(selector, e);
		}
	}
}
