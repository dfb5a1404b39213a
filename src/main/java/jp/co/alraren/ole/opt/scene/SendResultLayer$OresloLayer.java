/*
 * A dialog layer that asks the player to confirm sending the combo count to a server, then shows
 * the outcome on the same layer. The constructor draws the box, a two-line prompt and OK/no
 * buttons. no and back_ok undo the parent screen's modal state and remove this layer. ok only
 * clears the drawing and posts OresloSendTask to MainActivity.handler. sendResult builds an
 * encrypted payload through the native EncryptJni and runs a ServerRequestTask whose listener
 * holds this layer. showResultMessage then redraws a one-button message that closes through
 * back_ok.
 */
package jp.co.alraren.ole.opt.scene;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import jp.co.net.fun.ole.jnilib.EncryptJni;
import jp.co.net.fun.ole.jnilib.EncryptParams;
import jp.co.net.fun.ole.jnilib.ServerRequestTask;
import jp.co.alraren.ole.opt.MainActivity;
import jp.co.alraren.ole.opt.R;
import jp.co.alraren.ole.opt.common.Common;
import jp.co.alraren.ole.opt.scene.game.cutin.CustomColorLayer;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;
import org.cocos2d.utils.javolution.MathLib;

public class SendResultLayer$OresloLayer extends CustomColorLayer
{
  /**
   * The result screen whose menu, darkLayer and actionStarted flag are reset when this dialog
   * closes.
   */
  final SendResultLayer parentLayer;
  private ProgressBar progressBar = null;
  /**
   * Null until the first showProgress call; that null check is what selects the build path.
   */
  FrameLayout progressOverlay = null;
  
  public SendResultLayer$OresloLayer(SendResultLayer parentLayer, ccColor4B color, SceneLayer layer, float scale)
  {
    super(color, layer, scale);
    this.parentLayer = parentLayer;
    // The dialog uses the same design coordinates as BlackLayer, converted by CustomColorLayer's
    // helpers with this layer's scale.
    CCSprite sprite = CCSprite.sprite(SendResultLayer.dialogImages[0]);
    sprite.setScale(this.scale);
    CGSize size = sprite.getContentSize();
    sprite.setPosition(getRightOffsetPoint(126.0F, 156.0F, size));
    addChild(sprite, 0, 0);
    sprite = CCLabel.makeLabel("俺スロに", "DroidSans", 42.0F);
    sprite.setScale(this.scale);
    sprite.setPosition(toLayerPoint(490.0F, 220.0F));
    sprite.setColor(ccColor3B.ccBLACK);
    addChild(sprite, 2, 2);
    sprite = CCLabel.makeLabel("結果を送信してよろしいですか？", "DroidSans", 42.0F);
    sprite.setScale(this.scale);
    sprite.setPosition(toLayerPoint(490.0F, 275.0F));
    sprite.setColor(ccColor3B.ccBLACK);
    addChild(sprite, 3, 3);
    // The button selectors "ok" and "no" are resolved by name on this layer.
    CCMenuItemImage okItem = CCMenuItemImage.item(SendResultLayer.dialogImages[3], SendResultLayer.dialogImages[4], SendResultLayer.dialogImages[3], this, "ok");
    CCMenuItemImage noItem = CCMenuItemImage.item(SendResultLayer.dialogImages[1], SendResultLayer.dialogImages[2], SendResultLayer.dialogImages[1], this, "no");
    okItem.setScale(this.scale);
    noItem.setScale(this.scale);
    size = noItem.getContentSize();
    okItem.setPosition(getRightOffsetPoint(208.0F, 318.0F, size));
    noItem.setPosition(getRightOffsetPoint(508.0F, 318.0F, size));
    CCMenu menu = CCMenu.menu(okItem, noItem);
    menu.setPosition(0.0F, 0.0F);
    // The menu is at z 1: above the box at z 0 and below the labels at z 2 and 3.
    addChild(menu, 1, 1);
  }
  

  /**
   * On the first call it builds a full-screen overlay with a centred spinner and returns. Later
   * calls post ShowOresloProgressTask to the UI handler instead. The first call adds views
   * directly, so it needs to be made on the UI thread.
   */
  final void showProgress()
  {
    if (this.progressOverlay == null)
    {
      this.progressOverlay =  new FrameLayout(CCDirector.theApp);
      this.progressBar =  new ProgressBar(CCDirector.theApp);
      this.progressBar.setClickable(false);
      this.progressBar.setFocusable(false);
      this.progressBar.setVisibility(View.VISIBLE);
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      layoutParams.gravity = Gravity.CENTER;
      this.progressBar.setLayoutParams(layoutParams);
      this.progressOverlay.addView(this.progressBar);
      // The overlay is attached to the Activity's content with MATCH_PARENT, so it covers the
      // whole window on top of the GL view.
      CCDirector.theApp.addContentView(this.progressOverlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      return;
    }
    MainActivity.handler.post(new ShowOresloProgressTask(this));
  }
  
 

  public void sendResult()
  {
    // The payload comes from encFromJNI with MathLib.random(1, 10), Common.comboCount passed
    // twice, the constant 1 and EncryptParams.key. The returned string is handed to the request
    // unchanged.
    String payload = new EncryptJni().encFromJNI(MathLib.random(1, 10), Common.comboCount, Common.comboCount, 1, EncryptParams.key);
    ServerRequestTask task = new ServerRequestTask(3, CCDirector.theApp, payload);
    // The callback receives this layer, so it can act on this dialog when the request finishes.
    task.setListener(new OresloSendResultCallback(this));
    task.execute("");
  }
  

  /**
   * Draws onto this layer again and reuses tags 0, 2, 3 and 4, which ok has already freed by
   * clearing the children.
   */
  public void showResultMessage(String firstLine, String secondLine)
  {
    CCSprite sprite = CCSprite.sprite(SendResultLayer.dialogImages[0]);
    sprite.setScale(this.scale);
    CGSize size = sprite.getContentSize();
    sprite.setPosition(getRightOffsetPoint(126.0F, 156.0F, size));
    addChild(sprite, 0, 0);
    // A null second line gives one centred label at y 240. Otherwise the two lines sit at y 220
    // and 275.
    if (secondLine == null)
    {
      sprite = CCLabel.makeLabel(firstLine, "DroidSans", 42.0F);
      sprite.setScale(this.scale);
      sprite.setPosition(toLayerPoint(483.0F, 240.0F));
      sprite.setColor(ccColor3B.ccBLACK);
      addChild(sprite, 2, 2);
    }
    else
    {
      sprite = CCLabel.makeLabel(firstLine, "DroidSans", 42.0F);
      sprite.setScale(this.scale);
      sprite.setPosition(toLayerPoint(483.0F, 220.0F));
      sprite.setColor(ccColor3B.ccBLACK);
      addChild(sprite, 2, 2);
      sprite = CCLabel.makeLabel(secondLine, "DroidSans", 42.0F);
      sprite.setScale(this.scale);
      sprite.setPosition(toLayerPoint(483.0F, 275.0F));
      sprite.setColor(ccColor3B.ccBLACK);
      addChild(sprite, 2, 4);
    }
    // A single OK button, centred at x 483, routes to back_ok to close the dialog.
    CCMenuItemImage okItem = CCMenuItemImage.item(SendResultLayer.dialogImages[3], SendResultLayer.dialogImages[4], SendResultLayer.dialogImages[3], this, "back_ok");
    okItem.setScale(this.scale);
    okItem.setPosition(toLayerPoint(483.0F, 358.0F));
    CCMenu menu = CCMenu.menu(okItem);
    menu.setPosition(0.0F, 0.0F);
    addChild(menu, 3, 3);
  }
  
  public void back_ok(Object sender)
  {
    SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.se_select);
    // Cleanup true stops the children's actions and scheduled selectors before they are dropped.
    removeAllChildren(true);
    // These steps restore the parent: the overlay returns to opacity 0, the menu accepts touches
    // again, and actionStarted is cleared so the result buttons respond. Only then is this layer
    // removed.
    this.parentLayer.hideDarkLayer();
    this.parentLayer.menu.setIsTouchEnabled(true);
    this.parentLayer.actionStarted = false;
    removeSelf();
  }
  
  public void no(Object sender)
  {
    SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.se_select);
    removeAllChildren(true);
    this.parentLayer.hideDarkLayer();
    this.parentLayer.menu.setIsTouchEnabled(true);
    this.parentLayer.actionStarted = false;
    removeSelf();
  }
  
  public void ok(Object sender)
  {
    SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.se_select);
    // Only the children are removed. The layer stays in the scene and the parent menu stays
    // disabled while the send is in progress.
    removeAllChildren(true);
    // The send work is handed to MainActivity.handler instead of running inside this menu
    // callback.
    MainActivity.handler.post(new OresloSendTask(this));
  }
}
