/*
 * Builds and runs the title screen. Construction reads the saved preferences and a locally stored
 * ranking file. It then lays out the background, six character figures whose image depends on
 * per-stage flags, two logos, a four-button menu and a high score board, all scaled and placed
 * through SceneLayer's helpers. The menu starts with touch disabled. Once the entry transition
 * ends, looping background music starts and updater is scheduled every half second. Each button
 * handler locks the menu and schedules a matching ...Main method, which unschedules itself and
 * then switches scene or starts another activity. onExit frees the textures and music this screen
 * loaded.
 */
package jp.co.alraren.ole.opt.scene;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.MotionEvent;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

import jp.co.net.fun.ole.jnilib.ScoreXmlHandler;
import jp.co.net.fun.ole.jnilib.ServerRequestTask;
import jp.co.net.fun.ole.jnilib.XmlFetcher;
import jp.co.alraren.ole.opt.HelpActivity;
import jp.co.alraren.ole.opt.MainActivity;
import jp.co.alraren.ole.opt.R;
import jp.co.alraren.ole.opt.common.Common;
import jp.co.alraren.ole.opt.scene.common.GameStartLayer;
import jp.co.alraren.ole.opt.scene.common.LoadingLayer;
import jp.co.alraren.ole.opt.utils.Utils;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGSize;

public class TitleLayer extends SceneLayer {
	private static final int titleTagA = 1;
	private static final int titleTagB = 3;
	private static final int titleTagC = 5;
	private static final int titleTagD = 7;
	private static final int titleTagE = 9;
	public static final String backgroundImage = "image/bg_top-hd.jpg";
	public static final String[] buttonImages = {
		"image/bt/bt_oreslot-hd.png",
		"image/bt/bt_oreslot_on-hd.png",
		"image/bt/bt_top_start-hd.png",
		"image/bt/bt_top_start_on-hd.png",
		"image/bt/bt_top_help-hd.png",
		"image/bt/bt_top_help_on-hd.png",
		"image/bt/bt_top_sound_off-hd.png",
		"image/bt/bt_top_sound_on-hd.png"};
	public static final String[] logoImages = {
		"image/logo_title_top-hd.png",
		"image/logo_net_top-hd.png"};
	public static final String[] characterImages = {
		"image/character/top_c_01-hd.png",
		"image/character/top_c_02_off-hd.png",
		"image/character/top_c_02-hd.png",
		"image/character/top_c_03_off-hd.png",
		"image/character/top_c_03-hd.png",
		"image/character/top_c_04_off-hd.png",
		"image/character/top_c_04-hd.png",
		"image/character/top_c_05_off-hd.png",
		"image/character/top_c_05-hd.png",
		"image/character/top_c_06_off-hd.png",
		"image/character/top_c_06-hd.png"};
	public static final String[] stageImages = {
		"image/dummy/stage1-hd.png",
		"image/dummy/stage2-hd.png",
		"image/dummy/stage3-hd.png",
		"image/dummy/stage4-hd.png",
		"image/dummy/stage5-hd.png"};
	public static final String[] highscoreImages = {
		"image/bg_highscore-hd.png",
		"image/num/num_ss_sign01-hd.png"};
	public static final String[] fontFiles = {
		"image/num/num_cs-hd.fnt",
		"image/num/num_ss-hd.fnt"};
	/**
	 * Index 0 is the dialog background, 1 and 2 are the cancel button's normal and pressed images,
	 * and 3 and 4 are the OK button's.
	 */
	public static final String[] dialogImages = {
		"image/bg_result_Dbox-hd.png",
		"image/bt/bg_result_Dbox_cancel-hd.png",
		"image/bt/bg_result_Dbox_cancel_on-hd.png",
		"image/bt/bg_result_Dbox_ok-hd.png",
		"image/bt/bg_result_Dbox_ok_on-hd.png"};
	
	public static CCScene createScene() {
        CCScene scene = CCScene.node();
		int leftPadding = 0;
		int topPadding = 0;
		int desiredWidth = 0;
		int desiredHeight = 0;
		
		// This uses the same 3:2 fitting loop as the splash screen. A 1280x720 display ends at
		// 1080x720, with 100 px of left padding and 0 of top padding.
		CGSize deviceSize = CCDirector.sharedDirector().displaySize();
		int deviceWidth = (int) deviceSize.width;
		int deviceHeight = (int) deviceSize.height;
		
		//画面に収まる3:2のサイズを求める
		while (desiredWidth < deviceWidth && desiredHeight < deviceHeight) {
			desiredWidth += 3;
			desiredHeight += 2;
		}
		
		leftPadding = (deviceWidth - desiredWidth) / 2;
		topPadding = (deviceHeight - desiredHeight) / 2;
        TitleLayer layer = new TitleLayer(leftPadding, topPadding, desiredWidth, desiredHeight);
        scene.addChild(layer);
        return scene;
    }
	
	
	/**
	 * Field initializers run before the constructor body, so updater already exists when
	 * initLayers runs. It is only scheduled in onEnterTransitionDidFinish.
	 */
	UpdateCallback updater = new TitleLayerEnableTouchAction(this);
	CCMenu menu;
	
	protected TitleLayer(int leftPadding, int topPadding, float desiredWidth, float desiredHeight) {
		super(leftPadding, topPadding, desiredWidth, desiredHeight);
		initLayers();
	}
	
	/**
	 * Builds a market details URI from pName and opens it with a VIEW intent in a new task.
	 */
	final void openMarketPage(String pName) {
			Uri marketUri = Uri.parse("market://details?id=" + pName);
	        Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        
	        CCDirector.theApp.startActivity(intent);
	}
	
	/**
	 * Runs a ServerRequestTask built with the argument 1 and the app activity, and attaches a
	 * RankingFetchCallback bound to this layer.
	 */
	final void startRankingSync() {
		ServerRequestTask task = new ServerRequestTask(1, CCDirector.theApp, null);
		task.execute();
		task.setListener(new RankingFetchCallback(this));
	}
	
	//指定のAppのinstall状態が取得出来るかどうか試してみる
	private boolean isPackageInstalled(String packageId)
	{
		// Scans every installed application and returns true if any has exactly packageId as its
		// package name. The loop never stops early, so its cost grows with the number of installed
		// apps.
		Activity activity = CCDirector.theApp;
	    boolean isInstalled = false;
	    PackageManager pm = activity.getPackageManager();
	    List<ApplicationInfo> appInfoList = pm.getInstalledApplications(0);
	    for (ApplicationInfo appInfo : appInfoList)
	    {
	        if (packageId.equals(appInfo.packageName))
	        {
	            isInstalled = true;
	        }
	    }
	    return isInstalled ;
	}

	/**
	 * These resource ids are assigned at the end of initLayers. onEnter preloads them and later
	 * handlers play or release them, which relies on the constructor having run first.
	 */
	private int tapSoundId;
	private int bgmSoundId;
	private void initLayers() {
		Utils.log("TitleLayer.init()");
		
		//ミュートの設定を取得。なければ初期化
		Common.sharedSettings = CCDirector.theApp.getPreferences(
				Activity.MODE_PRIVATE).getAll();
		// All saved preferences are loaded into Common.sharedSettings, which the stage checks
		// below also read. A stored mute value of true leaves Common.soundEnabled true and mutes
		// the engine, and that value must be a Boolean. With no key, soundEnabled becomes false
		// and the engine's mute state is left as it was.
		if (Common.sharedSettings.containsKey("mute")) {
			Common.soundEnabled = (Boolean) Common.sharedSettings.get("mute");
			if (Common.soundEnabled)
				SoundEngine.sharedEngine().mute();
			else 
				SoundEngine.sharedEngine().unmute();
		} else {
			Common.soundEnabled = false;
		}
		
		//ランキングの設定！
		//まずはデータを読み込んでセットする
		FileInputStream fileStream = null;
		// This stays true only when ranking.xml cannot be opened. In that case the board shows
		// dashes instead of ScoreXmlHandler's values.
		boolean rankingFileNotFound = true;
		//ランキングを読み込んでみる
		try {
			fileStream = CCDirector.theApp.openFileInput("ranking.xml");
			String readString = Utils.readStream(fileStream);
			Utils.log("readString = " + readString);
			XmlFetcher.parseRankingXml(readString);
			rankingFileNotFound = false;
		} catch (FileNotFoundException e) {
		}
		
		scale = getScreenScale();
		
		//背景をセット
		CCSprite backgroundSprite = CCSprite.sprite(backgroundImage);
		backgroundSprite.setScale(scale);
		backgroundSprite.setPosition(toScreenPointPlusHalfSize(0, 0,
				backgroundSprite.getContentSize()));
		
		//キャラクタを配置
		CCSprite characterSprite;
		// Character sprites take tags and z-orders from 6 down to 1, so each later figure is drawn
		// beneath the earlier ones. The first figure always uses image 0. Each of the other five
		// picks an even index when its stage flag is saved as true, and the odd index just before
		// it otherwise.
		int characterTag = 6;
		int index = 0; 
		characterSprite = CCSprite.sprite(characterImages[index]);
		characterSprite.setScale(scale);
		characterSprite.setPosition(toScreenPointPlusHalfSize(296, 116,
				characterSprite.getContentSize()));
		addChild(characterSprite, characterTag, characterTag);
		
		characterTag--;
		// For example, a saved stage2 of true selects index 2, while a missing or false flag
		// selects index 1. Each flag, when present, must hold a Boolean.
		index = 
				(Common.sharedSettings.containsKey("stage2") &&
				(Boolean)Common.sharedSettings.get("stage2"))  ? 2 : 1; 
		characterSprite = CCSprite.sprite(characterImages[index]);
		characterSprite.setScale(scale);
		characterSprite.setPosition(toScreenPointPlusHalfSize(620, 260,
				characterSprite.getContentSize()));
		addChild(characterSprite, characterTag, characterTag);
		
		characterTag--;
		index = 
				(Common.sharedSettings.containsKey("stage1")
				&& (Boolean)Common.sharedSettings.get("stage1")) ? 4 : 3;
		characterSprite = CCSprite.sprite(characterImages[index]);
		characterSprite.setScale(scale);
		characterSprite.setPosition(toScreenPointPlusHalfSize(92, 312,
				characterSprite.getContentSize()));
		addChild(characterSprite, characterTag, characterTag);
		
		characterTag--;
		index = 
				(Common.sharedSettings.containsKey("stage4")
				&& (Boolean)Common.sharedSettings.get("stage4")) ? 6 : 5;
		characterSprite = CCSprite.sprite(characterImages[index]);
		characterSprite.setScale(scale);
		characterSprite.setPosition(toScreenPointPlusHalfSize(0, 144,
				characterSprite.getContentSize()));
		addChild(characterSprite, characterTag, characterTag);
		
		characterTag--;
		index = 
				(Common.sharedSettings.containsKey("stage3")
				&& (Boolean)Common.sharedSettings.get("stage3")) ? 8 : 7;
		characterSprite = CCSprite.sprite(characterImages[index]);
		characterSprite.setScale(scale);
		characterSprite.setPosition(toScreenPointPlusHalfSize(190, 0,
				characterSprite.getContentSize()));
		addChild(characterSprite, characterTag, characterTag);
		
		characterTag--;
		index = 
				(Common.sharedSettings.containsKey("stage5")
				&& (Boolean)Common.sharedSettings.get("stage5")) ? 10 : 9;
		characterSprite = CCSprite.sprite(characterImages[index]);
		characterSprite.setScale(scale);
		characterSprite.setPosition(toScreenPointPlusHalfSize(410, 0,
				characterSprite.getContentSize()));
		addChild(characterSprite, characterTag, characterTag);
				
		//ロゴの配置
		CCSprite netLogoSprite = CCSprite.sprite(logoImages[1]);
		netLogoSprite.setScale(scale);
		netLogoSprite.setPosition(toScreenPointPlusHalfSize(890, 530,
				netLogoSprite.getContentSize()));

		CCSprite titleLogoSprite = CCSprite.sprite(logoImages[0]);
		titleLogoSprite.setScale(scale);
		titleLogoSprite.setPosition(toScreenPointPlusHalfSize(0, 0,
				titleLogoSprite.getContentSize()));
		
		//ボタンセット
		CCMenuItemImage oresloStart = CCMenuItemImage.item(
				buttonImages[0], buttonImages[1],
				buttonImages[0],this, "oresloStart");
		
		CCMenuItemImage gameStart = CCMenuItemImage.item(
				buttonImages[2], buttonImages[3],
				buttonImages[2],this, "gameStart");
		CCMenuItemImage helpStart = CCMenuItemImage.item(
				buttonImages[4], buttonImages[5],
				buttonImages[4],this, "helpStart");
		// The sound button shows image 6 while Common.soundEnabled is true, which is the muted
		// state set above, and image 7 otherwise. All three button states share one image.
		CCMenuItemImage soundSwitch;
		if(Common.soundEnabled) {
			soundSwitch = CCMenuItemImage.item(
					buttonImages[6], buttonImages[6],
					buttonImages[6],this, "musicON_OFF");
		} else {
			soundSwitch = CCMenuItemImage.item(
					buttonImages[7], buttonImages[7],
					buttonImages[7],this, "musicON_OFF");
		}
		
		oresloStart.setScale(scale);
		
		gameStart.setScale(scale);
		helpStart.setScale(scale);
		soundSwitch.setScale(scale);
		
		oresloStart.setPosition(toScreenPointPlusHalfSize(78, 538,
				oresloStart.getContentSize()));
		
		gameStart.setPosition(toScreenPointPlusHalfSize(358, 538,
				gameStart.getContentSize()));
		helpStart.setPosition(toScreenPointPlusHalfSize(638, 538,
				helpStart.getContentSize()));
		soundSwitch.setPosition(toScreenPointPlusHalfSize(0, 560,
				soundSwitch.getContentSize()));		
		
		// Tag 1111 inside the menu, together with the menu's own tag 8, lets musicON_OFF find this
		// item again.
		soundSwitch.setTag(1111);
		menu = CCMenu.menu(oresloStart, gameStart, helpStart, soundSwitch);
		menu.setPosition(0, 0);
		// The menu starts untouchable. helpStartMain and oresloStartMain turn touch back on after
		// their own actions.
		menu.setIsTouchEnabled(false);
		
		//ハイスコアボードを表示
		CCSprite highscoreBackground = CCSprite.sprite(highscoreImages[0]);
		highscoreBackground.setScale(scale);
		highscoreBackground.setPosition(toScreenPointPlusHalfSize(480, 0,
				highscoreBackground.getContentSize()));
		CCSprite highscoreSign = CCSprite.sprite(highscoreImages[1]);
		highscoreSign.setScale(scale);
		highscoreSign.setPosition(toScreenPointPlusHalfSize(916, 54,
				highscoreSign.getContentSize()));
		CCBitmapFontAtlas highscore;
		CCBitmapFontAtlas rank;
		// Without a ranking file both fields show a dash. Otherwise they show
		// ScoreXmlHandler.highScore and rank formatted as integers.
		if (rankingFileNotFound) {
			highscore =  CCBitmapFontAtlas.bitmapFontAtlas(
					String.format("%s", "-"), fontFiles[0]);
			rank =  CCBitmapFontAtlas.bitmapFontAtlas(
					String.format("%s", "-"), fontFiles[1]);
		} else {
			highscore =  CCBitmapFontAtlas.bitmapFontAtlas(
					String.format("%d", ScoreXmlHandler.highScore), fontFiles[0]);
			rank =  CCBitmapFontAtlas.bitmapFontAtlas(
					String.format("%d", ScoreXmlHandler.rank), fontFiles[1]);
		}
		highscore.setScale(scale);
		highscore.setPosition(toScreenPointMinusHalfSize(950, 4,
				highscore.getContentSize()));
		rank.setScale(scale);
		rank.setPosition(toScreenPointMinusHalfSize(916, 54,
				rank.getContentSize()));
		
		//最後に置く！
		addChild(backgroundSprite, 0, 0);
		// Children are added last, in rising z-order: background 0, logos 6 and 7, menu 8, and
		// board parts 9 to 12. musicON_OFF looks the menu up by its tag 8.
		addChild(netLogoSprite, 6, 6);
		addChild(titleLogoSprite, 7, 7);
		addChild(menu, 8, 8);
		addChild(highscoreBackground, 9, 9);
		addChild(highscoreSign, 10, 10);
		addChild(highscore, 11, 11);
		addChild(rank, 12, 12);
		
		tapSoundId = R.raw.intro;
		bgmSoundId = R.raw.music3;
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		return super.ccTouchesEnded(event);
	}

	/**
	 * Goes straight to the loading scene with combo and stage reset and Common.playerScore set to
	 * 0. ds2 to ds5 do the same with 1 to 4.
	 */
	public void ds1(Object sender) {
		//初期化！
		Common.comboCount = 0;
		Common.stageNumber = 0;
		Common.playerScore = 0;
		
		menu.setIsTouchEnabled(false);
		CCScene scene = LoadingLayer.createScene();
		CCDirector.sharedDirector().replaceScene(
				CCFadeTransition.transition(1.0f, scene));
	}
	
	public void ds2(Object sender) {
		//初期化！
		Common.comboCount = 0;
		Common.stageNumber = 0;
		Common.playerScore = 1;
		
		menu.setIsTouchEnabled(false);
		CCScene scene = LoadingLayer.createScene();
		CCDirector.sharedDirector().replaceScene(
				CCFadeTransition.transition(1.0f, scene));
	}

	public void ds3(Object sender) {
		//初期化！
		Common.comboCount = 0;
		Common.stageNumber = 0;
		Common.playerScore = 2;

		menu.setIsTouchEnabled(false);
		CCScene scene = LoadingLayer.createScene();
		CCDirector.sharedDirector().replaceScene(
				CCFadeTransition.transition(1.0f, scene));
	}

	public void ds4(Object sender) {
		//初期化！
		Common.comboCount = 0;
		Common.stageNumber = 0;
		Common.playerScore = 3;
		
		menu.setIsTouchEnabled(false);
		CCScene scene = LoadingLayer.createScene();
		CCDirector.sharedDirector().replaceScene(
				CCFadeTransition.transition(1.0f, scene));
	}

	public void ds5(Object sender) {
		//初期化！
		Common.comboCount = 0;
		Common.stageNumber = 0;
		Common.playerScore = 4;
		
		menu.setIsTouchEnabled(false);
		CCScene scene = LoadingLayer.createScene();
		CCDirector.sharedDirector().replaceScene(
				CCFadeTransition.transition(1.0f, scene));
	}
	
	/**
	 * Plays the tap effect, resets the per-run counters and locks the menu, then defers the scene
	 * change by 0.1 seconds.
	 */
	public void gameStart(Object sender) {
		SoundEngine.sharedEngine().playEffect(CCDirector.theApp, tapSoundId);
		//初期化！
		Common.comboCount = 0;
		Common.stageNumber = 0;
		Common.playerScore = 0;
		
		menu.setIsTouchEnabled(false);
		schedule("gameStartMain", 0.1f);
	}
	
	public void gameStartMain(float dt) {
		// Unscheduling first makes this run once. The new scene fades in over one second.
		unschedule("gameStartMain");
		CCScene scene = GameStartLayer.createScene();
		CCDirector.sharedDirector().replaceScene(
				CCFadeTransition.transition(1.0f, scene));
	}
	
	/**
	 * Locks the menu, then waits one second after the tap sound before opening help.
	 */
	public void helpStart(Object sender) {
		menu.setIsTouchEnabled(false);
		SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.intro);
		schedule("helpStartMain", 1.0f);
	}
	
	public void helpStartMain(float dt) {
		// The music is released and Common.musicEnabled is set before HelpActivity starts. The
		// menu is unlocked again here because no scene change follows.
		System.gc();
		unschedule("helpStartMain");
    	Common.musicEnabled = true;
    	SoundEngine.sharedEngine().realesSound(bgmSoundId);
		Intent intent = new Intent(CCDirector.sharedDirector().getActivity(), HelpActivity.class);
		CCDirector.theApp.startActivity(intent);
		menu.setIsTouchEnabled(true);
	}
	
	public void musicON_OFF(Object sender) {
		SharedPreferences.Editor preferences = CCDirector.theApp.getPreferences(
				Activity.MODE_PRIVATE).edit();
		// The engine's mute state decides the branch, not Common.soundEnabled. When the engine is
		// muted, this stores mute as false, unmutes and shows image 7. Otherwise it stores true,
		// mutes and shows image 6, matching the choice made in initLayers.
		if (SoundEngine.sharedEngine().isMute()) {
			preferences.putBoolean("mute", false);
			Common.soundEnabled = false;
			SoundEngine.sharedEngine().unmute();
			// This relies on the menu holding tag 8 and the sound item holding tag 1111, as set in
			// initLayers.
			CCMenuItemImage soundSwitch = (CCMenuItemImage)((CCMenu)getChildByTag(8)).getChildByTag(1111);
			soundSwitch.setDisabledImage(CCSprite.sprite(buttonImages[7]));
			soundSwitch.setNormalImage(CCSprite.sprite(buttonImages[7]));
			soundSwitch.setSelectedImage(CCSprite.sprite(buttonImages[7]));
		} else {
			preferences.putBoolean("mute", true);
			Common.soundEnabled = true;
			SoundEngine.sharedEngine().mute();
			CCMenuItemImage soundSwitch = (CCMenuItemImage)((CCMenu)getChildByTag(8)).getChildByTag(1111);
			soundSwitch.setDisabledImage(CCSprite.sprite(buttonImages[6]));
			soundSwitch.setNormalImage(CCSprite.sprite(buttonImages[6]));
			soundSwitch.setSelectedImage(CCSprite.sprite(buttonImages[6]));
		}
		// Nothing is saved until commit runs.
		preferences.commit();
	}
	
	@Override
	public void onEnter() {
		// While the director is paused, the whole entry is skipped, including super.onEnter.
		if (!CCDirector.sharedDirector().getIsPaused()) {
			super.onEnter();
			Utils.log("TitleLayer.onEneter");
			Activity activity = CCDirector.sharedDirector().getActivity();
			SoundEngine.sharedEngine().preloadEffect(activity, tapSoundId);
			SoundEngine.sharedEngine().preloadSound(activity, bgmSoundId);
	        // The refresh task is posted to MainActivity.handler rather than run here on the
	        // calling thread.
	        MainActivity.handler.post(
	        		new TitleLayerRefreshTask(this));
		}
	}
	
	@Override
	public void onEnterTransitionDidFinish() {
		if (!CCDirector.sharedDirector().getIsPaused()) {
			Utils.log("TitleLayer.onEnterTransitionDidFinish");
			
			// Starts the background music with looping on, then schedules updater every 0.5
			// seconds before the parent's own handling.
			SoundEngine.sharedEngine().playSound(CCDirector.theApp, bgmSoundId, true);
			
			schedule(updater, 0.5f);
			super.onEnterTransitionDidFinish();
		}
	}
	
	@Override
	public void onExit() {
		super.onExit();
		Utils.log(getClass().getSimpleName() + "Title.onExit()");
		// addImage returns the cached texture, loading it if absent, so its GL texture can be
		// released before the cache entry is removed. The next visit then loads each image again.
		for (int i = 0; i < buttonImages.length; i++) {
			CCTextureCache
			    .sharedTextureCache().addImage(buttonImages[i]).releaseTexture(CCDirector.gl);
			CCTextureCache
			    .sharedTextureCache().removeTexture(buttonImages[i]);
		} 

		for (int i = 0; i < characterImages.length; i++) {
			CCTextureCache
			    .sharedTextureCache().addImage(characterImages[i]).releaseTexture(CCDirector.gl);
			CCTextureCache
			    .sharedTextureCache().removeTexture(characterImages[i]);
		}

		CCTextureCache
	        .sharedTextureCache().addImage(backgroundImage).releaseTexture(CCDirector.gl);
		CCTextureCache
	    	.sharedTextureCache().removeTexture(backgroundImage);
		
		for (int i = 0; i < highscoreImages.length; i++) {
			CCTextureCache
	    	.sharedTextureCache().addImage(highscoreImages[i]).releaseTexture(CCDirector.gl);
			CCTextureCache
	    		.sharedTextureCache().removeTexture(highscoreImages[i]);
		}
		
		// Children are removed with cleanup and the background music is released last. System.gc
		// only requests a collection.
		removeAllChildren(true);
		SoundEngine.sharedEngine().realesSound(bgmSoundId);
		System.gc();
	}
	
	/**
	 * Uses the same one-second deferral as helpStart, leading to oresloStartMain.
	 */
	public void oresloStart(Object sender) {
		menu.setIsTouchEnabled(false);
		SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.intro);
		schedule("oresloStartMain", 1.0f);
	}
	
	/**
	 * Sets Common.debugMode. If the other app's package is installed, it launches that app's
	 * splash activity in a new task and unlocks the menu. Otherwise it adds a confirmation dialog
	 * at z-order and tag 100 and leaves the menu locked; the dialog's title and message ask
	 * whether to download the app.
	 */
	public void oresloStartMain(float dt) {
		unschedule("oresloStartMain");
		Common.debugMode = true;
		if (isPackageInstalled("jp.co.alraren.ole")) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_MAIN);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClassName("jp.co.alraren.ole", "jp.co.alraren.ole.SplashActivity");
			CCDirector.theApp.startActivity(intent);
			menu.setIsTouchEnabled(true);
		} else {
			addChild(new TitleLayer$BlackLayer(this, "俺スロアプリを", "ダウンロードしますか？"), 100, 100);
		}
	}
}
