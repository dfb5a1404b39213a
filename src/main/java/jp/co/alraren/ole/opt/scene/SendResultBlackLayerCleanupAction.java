/*
 * One-shot cancel callback: it unschedules itself so it does not fire on the next frame, removes
 * the dialog, then re-enables touch on the result screen's menu.
 */
package jp.co.alraren.ole.opt.scene;

import org.cocos2d.actions.UpdateCallback;

/**
 * キャンセル: 確認ダイアログを閉じて結果画面のメニューを戻す
 */
public class SendResultBlackLayerCleanupAction implements UpdateCallback {

	private final SendResultLayer$BlackLayer layer;

	public SendResultBlackLayerCleanupAction(SendResultLayer$BlackLayer layer) {
		this.layer = layer;
	}

	@Override
	public void update(float dt) {
		layer.unschedule(this);
		layer.removeSelf();
		layer.parentLayer.menu.setIsTouchEnabled(true);
	}
}
