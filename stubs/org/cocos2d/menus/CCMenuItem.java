// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.menus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2d.nodes.CCNode;

/** メニュー項目: タップで target の公開メソッド selector(Object sender) を呼ぶ。 */
public class CCMenuItem extends CCNode {
	private final Object target;
	private final String selector;
	private boolean isEnabled = true;

	protected CCMenuItem(Object target, String selector) {
		this.target = target;
		this.selector = selector;
	}

	public void setIsEnabled(boolean enabled) {
		isEnabled = enabled;
	}

	public boolean getIsEnabled() {
		return isEnabled;
	}

	/** target.selector(this) を呼ぶ。 */
	public void activate() {
		// Ignores getIsEnabled, unlike cocos2d-android, which skips disabled items.
		try {
			Method m = target.getClass().getMethod(selector, Object.class);
			m.setAccessible(true);
			m.invoke(target, this);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
