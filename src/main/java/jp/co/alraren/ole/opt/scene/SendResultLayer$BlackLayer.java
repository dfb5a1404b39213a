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

/**
 * Confirmation overlay with a black fill starting at alpha 0. The tick callback scheduled in the
 * constructor drives it; OK and cancel each run their callback on a 0.1 s schedule.
 */
public class SendResultLayer$BlackLayer extends CCColorLayer
{
  private CCMenu menu;
  final SendResultLayer parentLayer;
  UpdateCallback tickAction;
  UpdateCallback okAction;
  private UpdateCallback cancelAction;
  String firstLine;
  String secondLine;
  
  protected SendResultLayer$BlackLayer(SendResultLayer paramSendResultLayer, String paramString1, String paramString2)
  {
    super(ccColor4B.ccc4(0, 0, 0, 0));
    this.parentLayer =  paramSendResultLayer;
    // All three callbacks are created up front and hold this layer, so they can reach parentLayer
    // and menu.
    this.tickAction = new SendResultBlackFadeAction(this);
    this.okAction = new SendResultToTitleAction(this);
    this.cancelAction = new SendResultBlackLayerCleanupAction(this);
    this.firstLine = paramString1;
    this.secondLine = paramString2;
    // Scheduled without an interval, so the callback runs every frame until that callback stops
    // it.
    schedule(this.tickAction);
  }
  
  /**
   * Builds the dialog. A null second line gives a single centred line at y 240; otherwise the two
   * lines go at y 220 and 275.
   */
  public void buildDialog(String paramString1, String paramString2)
  {
    CCSprite localCCSprite = CCSprite.sprite(SendResultLayer.dialogImages[0]);
    localCCSprite.setScale(this.parentLayer.scale);
    CGSize localCGSize = localCCSprite.getContentSize();
    localCCSprite.setPosition(this.parentLayer.toScreenPointPlusHalfSize(126.0F, 156.0F, localCGSize));
    addChild(localCCSprite, 100, Integer.valueOf(100));
    if (paramString2 == null)
    {
      localCCSprite = CCLabel.makeLabel(paramString1, "DroidSans", 42.0F);
      localCCSprite.setScale(this.parentLayer.scale);
      localCCSprite.setPosition(this.parentLayer.toScreenPoint(483.0F, 240.0F));
      localCCSprite.setColor(ccColor3B.ccBLACK);
      addChild(localCCSprite, 102, Integer.valueOf(102));
    }
    else
    {
      localCCSprite = CCLabel.makeLabel(paramString1, "DroidSans", 42.0F);
      localCCSprite.setScale(this.parentLayer.scale);
      localCCSprite.setPosition(this.parentLayer.toScreenPoint(483.0F, 220.0F));
      localCCSprite.setColor(ccColor3B.ccBLACK);
      addChild(localCCSprite, 102, Integer.valueOf(102));
      localCCSprite = CCLabel.makeLabel(paramString2, "DroidSans", 42.0F);
      localCCSprite.setScale(this.parentLayer.scale);
      localCCSprite.setPosition(this.parentLayer.toScreenPoint(483.0F, 275.0F));
      localCCSprite.setColor(ccColor3B.ccBLACK);
      addChild(localCCSprite, 102, Integer.valueOf(104));
    }
    CCMenuItemImage localCCMenuItem1 = CCMenuItemImage.item(SendResultLayer.dialogImages[3], SendResultLayer.dialogImages[4], SendResultLayer.dialogImages[3], this, "ok");
    CCMenuItemImage localCCMenuItem2 = CCMenuItemImage.item(SendResultLayer.dialogImages[1], SendResultLayer.dialogImages[2], SendResultLayer.dialogImages[1], this, "cancel");
    localCCMenuItem1.setScale(this.parentLayer.scale);
    localCCMenuItem2.setScale(this.parentLayer.scale);
    localCGSize = localCCMenuItem2.getContentSize();
    localCCMenuItem1.setPosition(this.parentLayer.toScreenPointPlusHalfSize(208.0F, 318.0F, localCCMenuItem1.getContentSize()));
    localCCMenuItem2.setPosition(this.parentLayer.toScreenPointPlusHalfSize(508.0F, 318.0F, localCGSize));
    this.menu = CCMenu.menu(new CCMenuItemImage[] { localCCMenuItem1, localCCMenuItem2 });
    this.menu.setPosition(0.0F, 0.0F);
    addChild(this.menu, 103, Integer.valueOf(103));
  }
  
  /**
   * The delayed callback is scheduled before touch is turned off; disabling the menu stops a
   * repeat tap from scheduling it twice.
   */
  public void cancel(Object paramObject)
  {
    schedule(this.cancelAction, 0.1F);
    this.menu.setIsTouchEnabled(false);
  }
  
  public void ok(Object paramObject)
  {
    schedule(this.okAction, 0.1F);
    this.menu.setIsTouchEnabled(false);
  }
}
