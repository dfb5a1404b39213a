/*
 * One-shot OK callback: it unschedules itself, asks the title layer to open the market page,
 * removes the dialog and re-enables the title menu.
 */
package jp.co.alraren.ole.opt.scene;

import org.cocos2d.actions.UpdateCallback;

/**
 * OK: アプリのマーケットページを開き、ダイアログを閉じてタイトルのメニューを戻す
 */
public class BlackLayerStartAppAction implements UpdateCallback {

	private final TitleLayer$BlackLayer layer;

	public BlackLayerStartAppAction(TitleLayer$BlackLayer layer) {
		this.layer = layer;
	}

	@Override
	public void update(float dt) {
		layer.unschedule(this);
		layer.owner.openMarketPage("jp.co.alraren.ole");
		layer.removeSelf();
		layer.owner.menu.setIsTouchEnabled(true);
	}
}
