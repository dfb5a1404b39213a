/*
 * TouchButtonMgr schedules this every StageXml.interval seconds. It moves the roaming button to a
 * new random spot, and if a touch still owns the button, it resets the combo and frees the button.
 */
package jp.co.alraren.ole.opt.scene.game;

import jp.co.alraren.ole.opt.utils.Utils;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.types.CGPoint;

class TouchButtonUpdater implements UpdateCallback {

	final TouchButtonMgr mgr;
	
	TouchButtonUpdater(TouchButtonMgr mgr)
	{
		this.mgr = mgr;
	}
	
	@Override
	public void update(float dt) {
		Utils.log("updateButtonCallback");
		// タッチされたまま移動する場合はコンボをリセットする
		if (!mgr.roamingButton.isOwnedBy(-1)) {
			// comboMgr must already be set by setComboMgr before the button is ever owned on a
			// tick.
			mgr.comboMgr.resetCombo();
			mgr.roamingButton.releaseOwner();
		}

		CGPoint nextPoint = mgr.roamingButton.randomPosition();
		CGPoint convertedPoint = mgr.convertPoint(nextPoint, mgr.roamingButton.getContentSize());
		mgr.roamingButton.setPosition(convertedPoint);
		
		mgr.roamingButton.releaseOwner();
	}
}
