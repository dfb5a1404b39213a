// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.nodes.CCDirector;

/** エンジンのビュー (ここでは描かない普通の View)。タッチを CCDirector へ渡す。 */
public class CCGLSurfaceView extends View {
	public CCGLSurfaceView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		CCDirector.sharedDirector().onTouchEvent(event);
		return true;
	}
}
