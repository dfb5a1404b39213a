package jp.co.alraren.ole.opt.scene;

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

/**
 * Confirmation and result dialog for sending the score to the ranking server, drawn on top of the
 * parent's dark layer.
 */
public class SendResultLayer$OresloLayer extends CustomColorLayer
{
  final SendResultLayer parentLayer;
  private ProgressBar progressBar = null;
  FrameLayout progressOverlay = null;
  
  public SendResultLayer$OresloLayer(SendResultLayer paramSendResultLayer, ccColor4B paramccColor4B, SceneLayer paramSceneLayer, float paramFloat)
  {
    super(paramccColor4B, paramSceneLayer, paramFloat);
    this.parentLayer = paramSendResultLayer;
    CCSprite localCCSprite = CCSprite.sprite(SendResultLayer.dialogImages[0]);
    localCCSprite.setScale(this.scale);
    CGSize localCGSize = localCCSprite.getContentSize();
    localCCSprite.setPosition(getRightOffsetPoint(126.0F, 156.0F, localCGSize));
    // Tags 0 to 3 here are reused by showResultMessage after ok removes all children.
    addChild(localCCSprite, 0, Integer.valueOf(0));
    localCCSprite = CCLabel.makeLabel("俺スロに", "DroidSans", 42.0F);
    localCCSprite.setScale(this.scale);
    localCCSprite.setPosition(toLayerPoint(490.0F, 220.0F));
    localCCSprite.setColor(ccColor3B.ccBLACK);
    addChild(localCCSprite, 2, Integer.valueOf(2));
    localCCSprite = CCLabel.makeLabel("結果を送信してよろしいですか？", "DroidSans", 42.0F);
    localCCSprite.setScale(this.scale);
    localCCSprite.setPosition(toLayerPoint(490.0F, 275.0F));
    localCCSprite.setColor(ccColor3B.ccBLACK);
    addChild(localCCSprite, 3, Integer.valueOf(3));
    CCMenuItemImage localCCMenuItem1 = CCMenuItemImage.item(SendResultLayer.dialogImages[3], SendResultLayer.dialogImages[4], SendResultLayer.dialogImages[3], this, "ok");
    CCMenuItemImage localCCMenuItem2 = CCMenuItemImage.item(SendResultLayer.dialogImages[1], SendResultLayer.dialogImages[2], SendResultLayer.dialogImages[1], this, "no");
    localCCMenuItem1.setScale(this.scale);
    localCCMenuItem2.setScale(this.scale);
    localCGSize = localCCMenuItem2.getContentSize();
    localCCMenuItem1.setPosition(getRightOffsetPoint(208.0F, 318.0F, localCGSize));
    localCCMenuItem2.setPosition(getRightOffsetPoint(508.0F, 318.0F, localCGSize));
    CCMenu localCCMenu = CCMenu.menu(new CCMenuItemImage[] { localCCMenuItem1, localCCMenuItem2 });
    localCCMenu.setPosition(0.0F, 0.0F);
    addChild(localCCMenu, 1, Integer.valueOf(1));
  }
  

  /**
   * On the first call it builds a full-screen overlay with a centred spinner (gravity 17 is
   * CENTER; -2 and -1 are WRAP_CONTENT and MATCH_PARENT) and returns. Later calls post
   * ShowOresloProgressTask to the UI handler instead. The first call adds views directly, so it
   * needs to be made on the UI thread.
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
      FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-2, -2);
      localLayoutParams.gravity = 17;
      this.progressBar.setLayoutParams(localLayoutParams);
      this.progressOverlay.addView(this.progressBar);
      CCDirector.theApp.addContentView(this.progressOverlay, new ViewGroup.LayoutParams(-1, -1));
      return;
    }
    MainActivity.handler.post(new ShowOresloProgressTask(this));
  }
  
 

  public void sendResult()
  {
    // The payload is built by a native routine from a random value between 1 and 10 and
    // comboCount, which is passed twice. The request's result arrives through
    // OresloSendResultCallback.
    EncryptJni localEncryptJni = new EncryptJni();
    String str = localEncryptJni.encFromJNI(MathLib.random(1, 10), Common.comboCount, Common.comboCount, 1, EncryptParams.key);
    ServerRequestTask localServerRequestTask = new ServerRequestTask(3, CCDirector.theApp, str);
    localServerRequestTask.setListener(new OresloSendResultCallback(this));
    localServerRequestTask.execute(new String[] { "" });
  }
  

  /**
   * Rebuilds the dialog after the send. A null second line gives a single centred line; it has one
   * OK button that leads to back_ok.
   */
  public void showResultMessage(String paramString1, String paramString2)
  {
    CCSprite localCCSprite = CCSprite.sprite(SendResultLayer.dialogImages[0]);
    localCCSprite.setScale(this.scale);
    CGSize localCGSize = localCCSprite.getContentSize();
    localCCSprite.setPosition(getRightOffsetPoint(126.0F, 156.0F, localCGSize));
    addChild(localCCSprite, 0, Integer.valueOf(0));
    if (paramString2 == null)
    {
      localCCSprite = CCLabel.makeLabel(paramString1, "DroidSans", 42.0F);
      localCCSprite.setScale(this.scale);
      localCCSprite.setPosition(toLayerPoint(483.0F, 240.0F));
      localCCSprite.setColor(ccColor3B.ccBLACK);
      addChild(localCCSprite, 2, Integer.valueOf(2));
    }
    else
    {
      localCCSprite = CCLabel.makeLabel(paramString1, "DroidSans", 42.0F);
      localCCSprite.setScale(this.scale);
      localCCSprite.setPosition(toLayerPoint(483.0F, 220.0F));
      localCCSprite.setColor(ccColor3B.ccBLACK);
      addChild(localCCSprite, 2, Integer.valueOf(2));
      localCCSprite = CCLabel.makeLabel(paramString2, "DroidSans", 42.0F);
      localCCSprite.setScale(this.scale);
      localCCSprite.setPosition(toLayerPoint(483.0F, 275.0F));
      localCCSprite.setColor(ccColor3B.ccBLACK);
      addChild(localCCSprite, 2, Integer.valueOf(4));
    }
    CCMenuItemImage localCCMenuItem = CCMenuItemImage.item(SendResultLayer.dialogImages[3], SendResultLayer.dialogImages[4], SendResultLayer.dialogImages[3], this, "back_ok");
    localCCMenuItem.setScale(this.scale);
    CCMenu localCCMenu;
    localCCMenuItem.setPosition(toLayerPoint(483.0F, 358.0F));
    localCCMenu = CCMenu.menu(new CCMenuItemImage[] { localCCMenuItem });
    localCCMenu.setPosition(0.0F, 0.0F);
    addChild(localCCMenu, 3, Integer.valueOf(3));
  }
  
  /**
   * Closes the dialog and hands control back to the parent: clears the dark layer, re-enables the
   * menu and resets actionStarted. All three must happen, or the result screen stays locked.
   */
  public void back_ok(Object paramObject)
  {
    SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.se_select);
    removeAllChildren(true);
    this.parentLayer.hideDarkLayer();
    this.parentLayer.menu.setIsTouchEnabled(true);
    this.parentLayer.actionStarted = false;
    removeSelf();
  }
  
  public void no(Object paramObject)
  {
    SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.se_select);
    removeAllChildren(true);
    this.parentLayer.hideDarkLayer();
    this.parentLayer.menu.setIsTouchEnabled(true);
    this.parentLayer.actionStarted = false;
    removeSelf();
  }
  
  /**
   * Children are cleared but the layer and the dark overlay stay, so the result message can be
   * drawn here later. The send itself is posted to the UI handler.
   */
  public void ok(Object paramObject)
  {
    SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.se_select);
    removeAllChildren(true);
    MainActivity.handler.post(new OresloSendTask(this));
  }
}
