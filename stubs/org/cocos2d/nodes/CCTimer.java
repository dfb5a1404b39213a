// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2d.actions.UpdateCallback;

/** CCNode のタイマー 1 本: メソッド名 (リフレクションで name(float) を呼ぶ) か UpdateCallback。 */
final class CCTimer {
	/** メソッド名か UpdateCallback */
	final Object key;
	private final CCNode owner;
	private final float interval;
	private float elapsed;
	private Method method;

	CCTimer(CCNode owner, Object key, float interval) {
		this.owner = owner;
		this.key = key;
		this.interval = interval;
		if (key instanceof String) {
			try {
				method = owner.getClass().getMethod((String) key, float.class);
				method.setAccessible(true);
			} catch (NoSuchMethodException e) {
				throw new IllegalArgumentException(e);
			}
		}
	}

	/** interval 秒たつごとに、たった時間を渡して呼ぶ。 */
	void tick(float dt) {
		elapsed += dt;
		if (elapsed < interval) {
			return;
		}
		float t = elapsed;
		elapsed = 0;
		if (method == null) {
			((UpdateCallback) key).update(t);
			return;
		}
		try {
			method.invoke(owner, t);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
