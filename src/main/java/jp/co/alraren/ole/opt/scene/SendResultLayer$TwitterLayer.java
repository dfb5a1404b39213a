/*
 * A dialog layer that asks the player to confirm posting the result to Twitter, then shows a
 * one-line message. The constructor creates tweet, pause and dialog listeners, each wrapping this
 * layer, and draws the box, a two-line prompt and OK/no buttons. ok clears the drawing and posts
 * TweetScoreTask to MainActivity.handler. no and back_ok restore the parent result screen and
 * remove the layer. showPostedMessage redraws the box with a single message whose OK leads to
 * back_ok.
 */
package jp.co.alraren.ole.opt.scene;

import jp.co.alraren.ole.opt.MainActivity;
import jp.co.alraren.ole.opt.MainActivity$onPauseListener;
import jp.co.alraren.ole.opt.R;
import jp.co.alraren.ole.opt.scene.game.cutin.CustomColorLayer;
import jp.co.alraren.ole.opt.sns.TweetTask$onTweetTaskListener;
import jp.co.alraren.ole.opt.sns.TwitterDialog;
import jp.co.alraren.ole.opt.sns.TwitterDialog$DialogListener;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class SendResultLayer$TwitterLayer extends CustomColorLayer
{
  TwitterDialog dialog;
  /**
   * The result screen whose menu, darkLayer and actionStarted flag are reset when this dialog
   * closes.
   */
  final SendResultLayer parentLayer;
  TweetTask$onTweetTaskListener tweetListener;
  MainActivity$onPauseListener pauseListener;
  TwitterDialog$DialogListener dialogListener;
  
  public SendResultLayer$TwitterLayer(SendResultLayer parentLayer,ccColor4B color, SceneLayer layer, float scale)
  {
    super(color, layer, scale);
    this.parentLayer = parentLayer;
    // Each listener is built with this layer, so its callbacks can act on this dialog and its
    // parent. The fields keep them available for the Twitter and pause handling.
    this.tweetListener = new TwitterTweetListener(this);
    this.pauseListener = new TwitterDialogPauseListener(this);
    this.dialogListener = new TwitterDialogResultListener(this);


    // The layout mirrors the ranking-send dialog: box at design point 126,156, prompt lines at y
    // 220 and 275, buttons at y 318.
    CCSprite sprite = CCSprite.sprite(SendResultLayer.dialogImages[0]);
    sprite.setScale(this.scale);
    CGSize size = sprite.getContentSize();
    sprite.setPosition(getRightOffsetPoint(126.0F, 156.0F, size));
    addChild(sprite, 0, 0);
    CCLabel label = CCLabel.makeLabel("Twitterに", "DroidSans", 42.0F);
    label.setScale(this.scale);
    label.setPosition(toLayerPoint(490.0F, 220.0F));
    label.setColor(ccColor3B.ccBLACK);
    addChild(label, 2, 2);
    label = CCLabel.makeLabel("結果を投稿してよろしいですか？", "DroidSans", 42.0F);
    label.setScale(this.scale);
    label.setPosition(toLayerPoint(490.0F, 275.0F));
    label.setColor(ccColor3B.ccBLACK);
    addChild(label, 3, 3);
    // The selectors "ok" and "no" are looked up by name on this layer, so those method names must
    // not change.
    CCMenuItemImage okItem = CCMenuItemImage.item(SendResultLayer.dialogImages[3], SendResultLayer.dialogImages[4], SendResultLayer.dialogImages[3], this, "ok");
    CCMenuItemImage noItem = CCMenuItemImage.item(SendResultLayer.dialogImages[1], SendResultLayer.dialogImages[2], SendResultLayer.dialogImages[1], this, "no");
    okItem.setScale(this.scale);
    noItem.setScale(this.scale);
    size = noItem.getContentSize();
    okItem.setPosition(getRightOffsetPoint(208.0F, 318.0F, size));
    noItem.setPosition(getRightOffsetPoint(508.0F, 318.0F, size));
    CCMenu menu = CCMenu.menu(okItem, noItem);
    menu.setPosition(0.0F, 0.0F);
    addChild(menu, 1, 1);
  }
  
  /**
   * Reuses tags 0, 2 and 3, which ok has freed by clearing the children. The message is one label
   * at y 240.
   */
  public void showPostedMessage(String message)
  {
    CCSprite sprite = CCSprite.sprite(SendResultLayer.dialogImages[0]);
    sprite.setScale(this.scale);
    CGSize size = sprite.getContentSize();
    sprite.setPosition(getRightOffsetPoint(126.0F, 156.0F, size));
    addChild(sprite, 0, 0);
    sprite = CCLabel.makeLabel(message, "DroidSans", 42.0F);
    sprite.setScale(this.scale);
    sprite.setPosition(toLayerPoint(483.0F, 240.0F));
    sprite.setColor(ccColor3B.ccBLACK);
    addChild(sprite, 2, 2);
    // The only button closes the dialog through back_ok.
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
    // Cleanup true stops the children's actions and scheduled selectors before removal.
    removeAllChildren(true);
    // Restoring the parent's overlay, menu touch and actionStarted flag is what lets the result
    // buttons work again after this layer is gone.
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
    // The layer itself stays attached, and the parent menu stays locked while the tweet task runs.
    removeAllChildren(true);
    // Posting to MainActivity.handler moves the tweet work out of this cocos2d menu callback.
    MainActivity.handler.post(new TweetScoreTask(this));
  }
}
