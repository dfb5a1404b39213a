/*
 * Per-frame callback that adds 5 to the backdrop's opacity until it reaches 120, then unschedules
 * itself and builds the dialog; starting from 0, that takes 24 updates.
 */
package jp.co.alraren.ole.opt.scene;

import org.cocos2d.actions.UpdateCallback;

/**
 * ダイアログの背景を毎フレーム 5 ずつ 120 まで暗くし、終わったらダイアログを組み立てる
 */
public class BlackLayerFadeInAction implements UpdateCallback {

	private final TitleLayer$BlackLayer layer;

	public BlackLayerFadeInAction(TitleLayer$BlackLayer layer) {
		this.layer = layer;
	}

	@Override
	public void update(float dt) {
		int opacity = layer.getOpacity();
		if (opacity < 120) {
			layer.setOpacity(opacity + 5);
		} else {
			layer.unschedule(this);
			layer.buildDialog(layer.title, layer.message);
		}
	}
}
