// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * ノード: 子 (z 順、同じ z は追加順)、タグ、親、位置、拡大率、回転、表示、大きさ、タイマー、アクション。
 * onEnter から onExit までが「実行中」で、その間だけ (一時停止中を除き) タイマーとアクションが進む。
 */
public class CCNode {
	private final List<CCNode> children = new ArrayList<CCNode>();
	private final List<CCTimer> timers = new ArrayList<CCTimer>();
	private final List<CCAction> actions = new ArrayList<CCAction>();
	private CCNode parent;
	private int tag = -1;
	private int zOrder;
	private CGPoint position = CGPoint.zero();
	private float scale = 1;
	private float rotation;
	private boolean visible = true;
	private CGSize contentSize = CGSize.make(0, 0);
	private boolean isRunning;
	private boolean paused;

	public CCNode addChild(CCNode child) {
		return addChild(child, child.zOrder, child.tag);
	}

	public CCNode addChild(CCNode child, int z) {
		return addChild(child, z, child.tag);
	}

	/** 実行中の親に付けた子はすぐに入る。 */
	public CCNode addChild(CCNode child, int z, int tag) {
		// Nothing here checks whether the child already has a parent, whereas the engine asserts
		// that it has none.
		child.zOrder = z;
		child.tag = tag;
		child.parent = this;
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > z) {
			i--;
		}
		children.add(i, child);
		if (isRunning) {
			child.onEnter();
			child.onEnterTransitionDidFinish();
		}
		return this;
	}

	public CCNode getChildByTag(int tag) {
		for (CCNode c : children) {
			if (c.tag == tag) {
				return c;
			}
		}
		return null;
	}

	/** 実行中の子は抜ける。cleanup ならそのアクションとタイマーも止める。 */
	public void removeChild(CCNode child, boolean cleanup) {
		children.remove(child);
		if (child.isRunning) {
			child.onExit();
		}
		if (cleanup) {
			child.cleanup();
		}
		child.parent = null;
	}

	public void removeChildByTag(int tag, boolean cleanup) {
		CCNode c = getChildByTag(tag);
		if (c != null) {
			removeChild(c, cleanup);
		}
	}

	public void removeAllChildren(boolean cleanup) {
		for (CCNode c : new ArrayList<CCNode>(children)) {
			removeChild(c, cleanup);
		}
	}

	public void removeSelf() {
		if (parent != null) {
			parent.removeChild(this, true);
		}
	}

	public void onEnter() {
		isRunning = true;
		for (CCNode c : new ArrayList<CCNode>(children)) {
			c.onEnter();
		}
	}

	public void onEnterTransitionDidFinish() {
		for (CCNode c : new ArrayList<CCNode>(children)) {
			c.onEnterTransitionDidFinish();
		}
	}

	public void onExit() {
		isRunning = false;
		for (CCNode c : new ArrayList<CCNode>(children)) {
			c.onExit();
		}
	}

	/** アクションとタイマーを (子も) 止める。 */
	public void cleanup() {
		stopAllActions();
		timers.clear();
		for (CCNode c : children) {
			c.cleanup();
		}
	}

	/** 公開メソッド name(float dt) を毎フレーム呼ぶ。 */
	public void schedule(String selector) {
		schedule(selector, 0);
	}

	/** 公開メソッド name(float dt) を interval 秒ごとに呼ぶ (0 は毎フレーム)。 */
	public void schedule(String selector, float interval) {
		addTimer(new CCTimer(this, selector, interval));
	}

	public void schedule(UpdateCallback callback) {
		schedule(callback, 0);
	}

	public void schedule(UpdateCallback callback, float interval) {
		addTimer(new CCTimer(this, callback, interval));
	}

	public void unschedule(String selector) {
		removeTimer(selector);
	}

	public void unschedule(UpdateCallback callback) {
		removeTimer(callback);
	}

	private void addTimer(CCTimer timer) {
		removeTimer(timer.key);
		timers.add(timer);
	}

	private void removeTimer(Object key) {
		for (CCTimer t : timers) {
			if (t.key.equals(key)) {
				timers.remove(t);
				return;
			}
		}
	}

	public void pauseSchedulerAndActions() {
		// Only this flag pauses the node here, and onEnter does not clear it. In the engine,
		// onEnter resumes a node's timers and actions and onExit pauses them.
		paused = true;
	}

	public void resumeSchedulerAndActions() {
		paused = false;
	}

	/** アクションを (再実行なら最初から) 始める。 */
	public CCAction runAction(CCAction action) {
		action.startWithTarget(this);
		if (!actions.contains(action)) {
			actions.add(action);
		}
		return action;
	}

	public CCAction getAction(int tag) {
		for (CCAction a : actions) {
			if (a.getTag() == tag) {
				return a;
			}
		}
		return null;
	}

	public void stopAction(CCAction action) {
		if (actions.remove(action)) {
			action.stop();
		}
	}

	public void stopAllActions() {
		for (CCAction a : new ArrayList<CCAction>(actions)) {
			stopAction(a);
		}
	}

	/** 1 フレーム: 実行中で一時停止していなければタイマーとアクションを進め、子へ渡す (CCDirector から)。 */
	void runFrame(float dt) {
		// Timers and actions tick only for nodes reached from the running scene, one node at a
		// time in tree order, rather than through a shared scheduler and action manager.
		if (isRunning && !paused) {
			for (CCTimer t : new ArrayList<CCTimer>(timers)) {
				if (timers.contains(t)) {
					t.tick(dt);
				}
			}
			for (CCAction a : new ArrayList<CCAction>(actions)) {
				if (actions.contains(a)) {
					a.step(dt);
					if (a.isDone()) {
						stopAction(a);
					}
				}
			}
		}
		for (CCNode c : new ArrayList<CCNode>(children)) {
			c.runFrame(dt);
		}
	}

	public List<CCNode> getChildren() {
		return children;
	}

	public CCNode getParent() {
		return parent;
	}

	public boolean getIsRunning() {
		return isRunning;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getZOrder() {
		return zOrder;
	}

	public CGPoint getPosition() {
		return CGPoint.make(position.x, position.y);
	}

	public void setPosition(CGPoint p) {
		setPosition(p.x, p.y);
	}

	public void setPosition(float x, float y) {
		position = CGPoint.make(x, y);
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public float getRotation() {
		return rotation;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public CGSize getContentSize() {
		return CGSize.make(contentSize.width, contentSize.height);
	}

	public void setContentSize(CGSize size) {
		setContentSize(size.width, size.height);
	}

	public void setContentSize(float width, float height) {
		contentSize = CGSize.make(width, height);
	}
}
