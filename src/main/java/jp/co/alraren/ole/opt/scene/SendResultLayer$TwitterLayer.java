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

/**
 * Confirmation and result dialog for posting the score to Twitter. The three listeners are created
 * once so the tweet, pause and dialog events can all reach this layer.
 */
public class SendResultLayer$TwitterLayer extends CustomColorLayer
{
  TwitterDialog dialog;
  final SendResultLayer parentLayer;
  TweetTask$onTweetTaskListener tweetListener;
  MainActivity$onPauseListener pauseListener;
  TwitterDialog$DialogListener dialogListener;
  
  public SendResultLayer$TwitterLayer(SendResultLayer paramSendResultLayer,ccColor4B paramccColor4B, SceneLayer paramSceneLayer, float paramFloat)
  {
    super(paramccColor4B, paramSceneLayer, paramFloat);
    this.parentLayer = paramSendResultLayer;
    this.tweetListener = new TwitterTweetListener(this);
    this.pauseListener = new TwitterDialogPauseListener(this);
    this.dialogListener = new TwitterDialogResultListener(this);


    CCSprite localCCSprite = CCSprite.sprite(SendResultLayer.dialogImages[0]);
    localCCSprite.setScale(this.scale);
    CGSize localCGSize = localCCSprite.getContentSize();
    localCCSprite.setPosition(getRightOffsetPoint(126.0F, 156.0F, localCGSize));
    addChild(localCCSprite, 0, Integer.valueOf(0));
    CCLabel localCCLabel = CCLabel.makeLabel("Twitterに", "DroidSans", 42.0F);
    localCCLabel.setScale(this.scale);
    localCCLabel.setPosition(toLayerPoint(490.0F, 220.0F));
    localCCLabel.setColor(ccColor3B.ccBLACK);
    addChild(localCCLabel, 2, Integer.valueOf(2));
    localCCLabel = CCLabel.makeLabel("結果を投稿してよろしいですか？", "DroidSans", 42.0F);
    localCCLabel.setScale(this.scale);
    localCCLabel.setPosition(toLayerPoint(490.0F, 275.0F));
    localCCLabel.setColor(ccColor3B.ccBLACK);
    addChild(localCCLabel, 3, Integer.valueOf(3));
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
   * Shows a single-line result with one OK button that goes to back_ok.
   */
  public void showPostedMessage(String paramString)
  {
    CCSprite localCCSprite = CCSprite.sprite(SendResultLayer.dialogImages[0]);
    localCCSprite.setScale(this.scale);
    CGSize localCGSize = localCCSprite.getContentSize();
    localCCSprite.setPosition(getRightOffsetPoint(126.0F, 156.0F, localCGSize));
    addChild(localCCSprite, 0, Integer.valueOf(0));
    localCCSprite = CCLabel.makeLabel(paramString, "DroidSans", 42.0F);
    localCCSprite.setScale(this.scale);
    localCCSprite.setPosition(toLayerPoint(483.0F, 240.0F));
    localCCSprite.setColor(ccColor3B.ccBLACK);
    addChild(localCCSprite, 2, Integer.valueOf(2));
    CCMenuItemImage localCCMenuItem = CCMenuItemImage.item(SendResultLayer.dialogImages[3], SendResultLayer.dialogImages[4], SendResultLayer.dialogImages[3], this, "back_ok");
    localCCMenuItem.setScale(this.scale);
    CCMenu localCCMenu;
    localCCMenuItem.setPosition(toLayerPoint(483.0F, 358.0F));
    localCCMenu = CCMenu.menu(new CCMenuItemImage[] { localCCMenuItem });
    localCCMenu.setPosition(0.0F, 0.0F);
    addChild(localCCMenu, 3, Integer.valueOf(3));
  }
  
  /**
   * Same closing steps as in the send dialog; leaving any of them out would keep the parent menu
   * locked.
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
   * The layer and the parent's dark overlay stay while TweetScoreTask runs on the UI handler.
   * showPostedMessage later redraws into this same layer.
   */
  public void ok(Object paramObject)
  {
    SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.se_select);
    removeAllChildren(true);
    MainActivity.handler.post(new TweetScoreTask(this));
  }
}
