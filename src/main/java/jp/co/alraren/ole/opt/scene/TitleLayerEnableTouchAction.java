/*
 * Scheduled callback that turns on touch for the title menu at its first update, then unschedules
 * itself so that it runs only once.
 */
package jp.co.alraren.ole.opt.scene;

import org.cocos2d.actions.UpdateCallback;

/**
 * タイトルのフェードイン後にメニューのタッチを有効にする(一度だけ)
 */
public class TitleLayerEnableTouchAction implements UpdateCallback {

	private final TitleLayer owner;

	public TitleLayerEnableTouchAction(TitleLayer owner) {
		this.owner = owner;
	}

	@Override
	public void update(float dt) {
		owner.menu.setIsTouchEnabled(true);
		owner.unschedule(this);
	}
}
