/*
 * A confirmation dialog for the result screen, built on a black colour layer that starts fully
 * transparent and is driven by callback objects. The constructor stores the two message lines and
 * schedules the tick callback. buildDialog adds the dialog box, one or two black labels and an
 * OK/cancel menu. The menu calls ok or cancel by selector name, and each of these schedules its
 * callback 0.1 s later. All three callbacks are constructed with this instance, so they can reach
 * its fields and the parent SendResultLayer.
 */
package jp.co.alraren.ole.opt.scene;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class SendResultLayer$BlackLayer extends CCColorLayer
{
  /**
   * Null until buildDialog runs. ok and cancel dereference it, so buildDialog must have run before
   * either of them is invoked.
   */
  private CCMenu menu;
  final SendResultLayer parentLayer;
  UpdateCallback tickAction;
  UpdateCallback okAction;
  private UpdateCallback cancelAction;
  /**
   * Stored by the constructor; buildDialog takes its own parameters and does not read these
   * fields.
   */
  String firstLine;
  String secondLine;
  
  protected SendResultLayer$BlackLayer(SendResultLayer parentLayer, String firstLine, String secondLine)
  {
    // Alpha 0 makes the black layer start invisible.
    super(ccColor4B.ccc4(0, 0, 0, 0));
    this.parentLayer =  parentLayer;
    this.tickAction = new SendResultBlackFadeAction(this);
    this.okAction = new SendResultToTitleAction(this);
    this.cancelAction = new SendResultBlackLayerCleanupAction(this);
    this.firstLine = firstLine;
    this.secondLine = secondLine;
    // Scheduled with no interval, so the tick callback runs on every frame update of this node.
    schedule(this.tickAction);
  }
  
  public void buildDialog(String firstLine, String secondLine)
  {
    CCSprite sprite = CCSprite.sprite(SendResultLayer.dialogImages[0]);
    sprite.setScale(this.parentLayer.scale);
    CGSize size = sprite.getContentSize();
    sprite.setPosition(this.parentLayer.toScreenPointPlusHalfSize(126.0F, 156.0F, size));
    addChild(sprite, 100, 100);
    // A null second line gives one label centred at y 240. Otherwise the two lines sit at y 220
    // and 275, tagged 102 and 104.
    if (secondLine == null)
    {
      sprite = CCLabel.makeLabel(firstLine, "DroidSans", 42.0F);
      sprite.setScale(this.parentLayer.scale);
      sprite.setPosition(this.parentLayer.toScreenPoint(483.0F, 240.0F));
      sprite.setColor(ccColor3B.ccBLACK);
      addChild(sprite, 102, 102);
    }
    else
    {
      sprite = CCLabel.makeLabel(firstLine, "DroidSans", 42.0F);
      sprite.setScale(this.parentLayer.scale);
      sprite.setPosition(this.parentLayer.toScreenPoint(483.0F, 220.0F));
      sprite.setColor(ccColor3B.ccBLACK);
      addChild(sprite, 102, 102);
      sprite = CCLabel.makeLabel(secondLine, "DroidSans", 42.0F);
      sprite.setScale(this.parentLayer.scale);
      sprite.setPosition(this.parentLayer.toScreenPoint(483.0F, 275.0F));
      sprite.setColor(ccColor3B.ccBLACK);
      addChild(sprite, 102, 104);
    }
    // The selectors "ok" and "cancel" are looked up by name on this object, so renaming those
    // methods disconnects the buttons.
    CCMenuItemImage okItem = CCMenuItemImage.item(SendResultLayer.dialogImages[3], SendResultLayer.dialogImages[4], SendResultLayer.dialogImages[3], this, "ok");
    CCMenuItemImage cancelItem = CCMenuItemImage.item(SendResultLayer.dialogImages[1], SendResultLayer.dialogImages[2], SendResultLayer.dialogImages[1], this, "cancel");
    okItem.setScale(this.parentLayer.scale);
    cancelItem.setScale(this.parentLayer.scale);
    size = cancelItem.getContentSize();
    okItem.setPosition(this.parentLayer.toScreenPointPlusHalfSize(208.0F, 318.0F, okItem.getContentSize()));
    cancelItem.setPosition(this.parentLayer.toScreenPointPlusHalfSize(508.0F, 318.0F, size));
    this.menu = CCMenu.menu(okItem, cancelItem);
    // The menu sits at the origin, so each item keeps the screen position it was given.
    this.menu.setPosition(0.0F, 0.0F);
    addChild(this.menu, 103, 103);
  }
  
  public void cancel(Object sender)
  {
    // Disabling touch keeps a second tap from scheduling the cleanup callback again during the 0.1
    // s delay.
    schedule(this.cancelAction, 0.1F);
    this.menu.setIsTouchEnabled(false);
  }
  
  public void ok(Object sender)
  {
    // The same guard as cancel, for the callback that leads back toward the title.
    schedule(this.okAction, 0.1F);
    this.menu.setIsTouchEnabled(false);
  }
}
