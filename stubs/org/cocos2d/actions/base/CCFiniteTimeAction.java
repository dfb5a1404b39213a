// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

/** 長さのあるアクション。進み具合 t (0..1) を update(t) に渡す。長さ 0 なら最初の step で t = 1。 */
public abstract class CCFiniteTimeAction extends CCAction {
	protected final float duration;
	protected float elapsed;

	protected CCFiniteTimeAction(float d) {
		duration = d;
	}

	public float getDuration() {
		return duration;
	}

	@Override
	public void startWithTarget(CCNode aTarget) {
		super.startWithTarget(aTarget);
		elapsed = 0;
	}

	@Override
	public void step(float dt) {
		elapsed += dt;
		update(duration > 0 ? Math.min(1, elapsed / duration) : 1);
	}

	@Override
	public boolean isDone() {
		return elapsed >= duration;
	}

	/** t: 0 (始め) から 1 (終わり)。 */
	public abstract void update(float t);
}
