/*
 * One-shot cancel callback: it unschedules itself, removes the dialog layer and turns touch on the
 * title menu back on.
 */
package jp.co.alraren.ole.opt.scene;

import org.cocos2d.actions.UpdateCallback;

/**
 * キャンセル: ダイアログを閉じてタイトルのメニューを戻す
 */
public class BlackLayerFinishAction implements UpdateCallback {

	private final TitleLayer$BlackLayer layer;

	public BlackLayerFinishAction(TitleLayer$BlackLayer layer) {
		this.layer = layer;
	}

	@Override
	public void update(float dt) {
		layer.unschedule(this);
		layer.removeSelf();
		layer.owner.menu.setIsTouchEnabled(true);
	}
}
