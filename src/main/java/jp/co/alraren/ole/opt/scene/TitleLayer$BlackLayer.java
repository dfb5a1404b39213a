/*
 * A dialog overlay owned by a TitleLayer that asks the user to confirm or cancel. It starts as a
 * black colour layer and schedules its entry action as soon as it is built. buildDialog lays out a
 * background, one or two labels and OK/Cancel buttons using the owner's scale and screen-point
 * helpers. Each button schedules its own action 0.1 seconds later and locks the menu.
 */
package jp.co.alraren.ole.opt.scene;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class TitleLayer$BlackLayer extends CCColorLayer {
		final TitleLayer owner;
		private CCMenu menu;
		UpdateCallback enterAction;
		private UpdateCallback okAction;
		private UpdateCallback cancelAction;
		String title;
		String message;
		protected TitleLayer$BlackLayer(TitleLayer owner,
				String title, String message) {
			// Alpha 0 keeps the layer invisible until its colour or opacity is changed.
			super(ccColor4B.ccc4(0, 0, 0, 0));
			enterAction = new BlackLayerFadeInAction(this);
			okAction = new BlackLayerStartAppAction(this);
			cancelAction = new BlackLayerFinishAction(this);
			this.owner = owner;
			this.title = title;
			this.message = message;
			schedule(enterAction);
		}
		public void buildDialog(String title, String message) {
			int tagNum = 100;
			CCSprite dialogBgSprite = CCSprite.sprite(TitleLayer.dialogImages[0]);
			dialogBgSprite.setScale(owner.scale);
			dialogBgSprite.setPosition(owner.toScreenPointPlusHalfSize(126, 156,
					dialogBgSprite.getContentSize()));
			addChild(dialogBgSprite, tagNum, tagNum);
			
			// With no message, the title sits alone at design y 240. Otherwise the title and
			// message are stacked at 220 and 275.
			if (message == null) {
				CCLabel dialogTitleSprite = CCLabel.makeLabel(
						title, "DroidSans", 42);
				dialogTitleSprite.setScale(owner.scale);
				dialogTitleSprite.setPosition(owner.toScreenPoint(483, 240));
				dialogTitleSprite.setColor(ccColor3B.ccBLACK);
				addChild(dialogTitleSprite, tagNum + 2, tagNum + 2);
			} else {
				CCLabel dialogTitleSprite = CCLabel.makeLabel(title,
						"DroidSans", 42);
				dialogTitleSprite.setScale(owner.scale);
				dialogTitleSprite.setPosition(owner.toScreenPoint(483, 220));
				dialogTitleSprite.setColor(ccColor3B.ccBLACK);
				addChild(dialogTitleSprite, tagNum + 2, tagNum + 2);
				
				CCLabel dialogMessageSprite = CCLabel.makeLabel(
						message, "DroidSans", 42);
				dialogMessageSprite.setScale(owner.scale);
				dialogMessageSprite.setPosition(owner.toScreenPoint(483, 275));
				dialogMessageSprite.setColor(ccColor3B.ccBLACK);				
				addChild(dialogMessageSprite, tagNum + 2, tagNum + 4);
			}

			// The selector strings must match the public methods ok and cancel below, each taking
			// one Object. The normal image doubles as the disabled image.
			CCMenuItemImage okButton = CCMenuItemImage.item(
					TitleLayer.dialogImages[3], TitleLayer.dialogImages[4],
					TitleLayer.dialogImages[3],this, "ok");
			CCMenuItemImage cancelButton = CCMenuItemImage.item(
					TitleLayer.dialogImages[1], TitleLayer.dialogImages[2],
					TitleLayer.dialogImages[1],this, "cancel");

			okButton.setScale(owner.scale);
			cancelButton.setScale(owner.scale);
			
			okButton.setPosition(owner.toScreenPointPlusHalfSize(208, 318,
					okButton.getContentSize()));
			cancelButton.setPosition(owner.toScreenPointPlusHalfSize(508, 318,
					cancelButton.getContentSize()));

			menu = CCMenu.menu(okButton, cancelButton);
			// A zero menu origin keeps the buttons at the layer coordinates set above.
			menu.setPosition(0, 0);
			
			addChild(menu, tagNum + 3, tagNum + 3);
		}
		
		public void cancel(Object sender) {
			// Turning touch off here stops repeated taps from scheduling the action again.
			schedule(cancelAction, 0.1f);
			menu.setIsTouchEnabled(false);
		}
		
		public void ok(Object sender) {
			schedule(okAction, 0.1f);
			menu.setIsTouchEnabled(false);
		}
	}
