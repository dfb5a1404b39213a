// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

/** アクションの基底。ノードがフレームごとに step(dt) で進める。 */
public abstract class CCAction {
	protected CCNode target;
	private int tag = -1;

	/** 対象に付けて最初から始める (同じアクションの再実行もここから)。 */
	public void startWithTarget(CCNode aTarget) {
		target = aTarget;
	}

	/** dt 秒進める。 */
	public abstract void step(float dt);

	public abstract boolean isDone();

	public void stop() {
	}

	public CCNode getTarget() {
		return target;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int aTag) {
		tag = aTag;
	}
}
