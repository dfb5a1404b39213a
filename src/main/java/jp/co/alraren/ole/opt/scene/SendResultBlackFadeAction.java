/*
 * Per-frame fade for the confirm backdrop: it adds 5 to the opacity on each update until it
 * reaches 120, then unschedules itself and builds the dialog from firstLine and secondLine.
 */
package jp.co.alraren.ole.opt.scene;

import org.cocos2d.actions.UpdateCallback;

/**
 * 確認ダイアログの背景を毎フレーム 5 ずつ 120 まで暗くし、終わったらダイアログを組み立てる
 */
public class SendResultBlackFadeAction implements UpdateCallback {

	private final SendResultLayer$BlackLayer layer;

	public SendResultBlackFadeAction(SendResultLayer$BlackLayer layer) {
		this.layer = layer;
	}

	@Override
	public void update(float dt) {
		int opacity = layer.getOpacity();
		if (opacity < 120) {
			layer.setOpacity(opacity + 5);
		} else {
			layer.unschedule(this);
			layer.buildDialog(layer.firstLine, layer.secondLine);
		}
	}
}
