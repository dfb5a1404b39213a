// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.menus;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * メニュー: 表示中で有効な項目の上で押されたタッチを取って飲み込み、
 * その項目の上で離されたら項目の selector を呼ぶ。
 */
public class CCMenu extends CCLayer {
	private CCMenuItem selected;

	protected CCMenu(CCMenuItem... items) {
		setIsTouchEnabled(true);
		for (CCMenuItem item : items) {
			addChild(item);
		}
	}

	public static CCMenu menu(CCMenuItem... items) {
		return new CCMenu(items);
	}

	@Override
	public boolean dispatchTouch(MotionEvent event) {
		int action = event.getActionMasked();
		int i = event.getActionIndex();
		CGPoint p = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(i), event.getY(i)));
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
			selected = itemAt(p);
			return selected != null;
		}
		CCMenuItem item = selected;
		if (item == null) {
			return false;
		}
		// A move keeps the first item and is only swallowed here. cocos2d-android's CCMenu moves
		// the selection to the item under the finger and activates that item on release.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
				|| action == MotionEvent.ACTION_CANCEL) {
			selected = null;
			if (action != MotionEvent.ACTION_CANCEL && itemAt(p) == item) {
				item.activate();
			}
		}
		return true;
	}

	/** p (GL 座標) にある表示中で有効な項目。矩形は位置 (親の位置を足す) ± 大きさ×拡大率の半分。 */
	private CCMenuItem itemAt(CGPoint p) {
		if (!getVisible()) {
			return null;
		}
		for (CCNode c : getChildren()) {
			CCMenuItem item = (CCMenuItem) c;
			float x = 0;
			float y = 0;
			for (CCNode n = item; n != null; n = n.getParent()) {
				x += n.getPosition().x;
				y += n.getPosition().y;
			}
			float w = item.getContentSize().width * item.getScale();
			float h = item.getContentSize().height * item.getScale();
			if (item.getVisible() && item.getIsEnabled() && CGRect.make(x - w / 2, y - h / 2, w, h).contains(p.x, p.y)) {
				return item;
			}
		}
		return null;
	}
}
