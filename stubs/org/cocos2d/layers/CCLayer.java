// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCNode;

/** タッチを受けられるレイヤ。setIsTouchEnabled(true) の間、CCDirector からタッチが届く。 */
public class CCLayer extends CCNode {
	private boolean isTouchEnabled;

	public void setIsTouchEnabled(boolean enabled) {
		isTouchEnabled = enabled;
	}

	public boolean getIsTouchEnabled() {
		return isTouchEnabled;
	}

	/** true を返すと下のレイヤへは渡らない。 */
	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesCancelled(MotionEvent event) {
		return false;
	}

	/** イベントの種類で ccTouches* へ振り分ける (CCDirector から)。true なら飲み込んだ。 */
	public boolean dispatchTouch(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			return ccTouchesBegan(event);
		case MotionEvent.ACTION_MOVE:
			return ccTouchesMoved(event);
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			return ccTouchesEnded(event);
		case MotionEvent.ACTION_CANCEL:
			return ccTouchesCancelled(event);
		default:
			return false;
		}
	}
}
