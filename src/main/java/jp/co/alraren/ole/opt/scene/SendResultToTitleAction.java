/*
 * One-shot OK callback that unschedules itself and schedules the result layer's toTitleMain
 * selector, which carries out the move to the title.
 */
package jp.co.alraren.ole.opt.scene;

import org.cocos2d.actions.UpdateCallback;

/**
 * OK: タイトルへの遷移を結果画面に任せる
 */
public class SendResultToTitleAction implements UpdateCallback {

	private final SendResultLayer$BlackLayer layer;

	public SendResultToTitleAction(SendResultLayer$BlackLayer layer) {
		this.layer = layer;
	}

	@Override
	public void update(float dt) {
		layer.unschedule(this);
		layer.parentLayer.schedule("toTitleMain");
	}
}
