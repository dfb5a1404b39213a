// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.actions;

/** schedule(UpdateCallback[, interval]) で毎回呼ばれる処理。 */
public interface UpdateCallback {
	void update(float d);
}
