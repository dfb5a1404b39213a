/*
 * Builds the stage-clear scene for the stage index in Common.playerScore: a background, that
 * stage's character with a looping hair-tip swing, a clear character with a short frame animation
 * and a hidden ResultLayer overlay. Construction also preloads sounds and records the stage as
 * cleared in the app's private preferences. When the entry transition finishes, the clear
 * animation runs and its last callback shows the overlay and schedules addTotalScore 1.2 s later.
 * That method adds Common.stageNumber to Common.comboCount, refreshes the total label and only
 * then enables the result menu. Children are found again by tag (sprites 2 to 5, overlay 10), and
 * onExit releases cached textures and the looping music.
 */
package jp.co.alraren.ole.opt.scene;

import android.app.Activity;
import android.content.SharedPreferences;

import jp.co.alraren.ole.opt.R;
import jp.co.alraren.ole.opt.common.Common;
import jp.co.alraren.ole.opt.utils.Utils;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

public class GameClearLayer extends SceneLayer {
	/**
	 * Index 0 is the background, 1 to 3 are the clear character's animation frames and 4 to 6 are
	 * its hair animation frames.
	 */
	private static final String[] clearImages = new String[] {
        "image/bg_clear-hd.jpg",
        "image/character/result_c_01-hd.png",
        "image/character/result_c_02-hd.png",
        "image/character/result_c_03-hd.png",
        "image/character/result_c_03_h01-hd.png",
        "image/character/result_c_03_h02-hd.png",
        "image/character/result_c_03_h03-hd.png"
    };
	private static final String[] stage1Images = new String[] {
        "image/character/result_stage1_c_01-hd.png",
        "image/character/result_stage1_c_01_h01-hd.png",
        "image/character/result_stage1_c_01_h02-hd.png",
        "image/character/result_stage1_c_01_h03-hd.png"
    };
    private static final String[] stage2Images = new String[] {
        "image/character/result_stage2_c_01-hd.png",
        "image/character/result_stage2_c_01_h01-hd.png",
        "image/character/result_stage2_c_01_h02-hd.png",
        "image/character/result_stage2_c_01_h03-hd.png"
    };
    private static final String[] stage3Images = new String[] {
        "image/character/result_stage3_c_01-hd.png",
        "image/character/result_stage3_c_01_h01-hd.png",
        "image/character/result_stage3_c_01_h02-hd.png",
        "image/character/result_stage3_c_01_h03-hd.png"
    };
    private static final String[] stage4Images = new String[] {
        "image/character/result_stage4_c_01-hd.png",
        "image/character/result_stage4_c_01_h01-hd.png",
        "image/character/result_stage4_c_01_h02-hd.png",
        "image/character/result_stage4_c_01_h03-hd.png"
    };
    private static final String[] stage5Images = new String[] {
        "image/character/result_stage5_c_01-hd.png",
        "image/character/result_stage5_c_01_h01-hd.png",
        "image/character/result_stage5_c_01_h02-hd.png",
        "image/character/result_stage5_c_01_h03-hd.png"
    };
    /**
     * Indices 0 to 10 are images and 11 to 13 are bitmap font files; ResultLayer reads these by
     * index.
     */
    final static String[] resultImages = new String[] {
        "image/bg_result-hd.png",
        "image/tx_result_ss-hd.png",
        "image/tx_result_ts-hd.png",
        "image/tx_result_clear-hd.png",
        "image/tx_result_congratulation-hd.png",
        "image/bt/bt_result_end-hd.png",
        "image/bt/bt_result_end_on-hd.png",
        "image/bt/bt_result_next-hd.png",
        "image/bt/bt_result_next_on-hd.png",
        "image/num/num_cs_sign01-hd.png",
        "image/num/num_totalscore_sign01-hd.png",
        "image/num/num_cs-hd.fnt",
        "image/num/num_ss_big-hd.fnt",
        "image/num/num_totalscore-hd.fnt"
    };
    /**
     * Indexed by the stage value 0 to 4, both by ResultLayer and by onExit.
     */
    final static String[] stageTitleImages = new String[] {
    	"image/tx_result_stage1-hd.png",
    	"image/tx_result_stage2-hd.png",
    	"image/tx_result_stage3-hd.png",
    	"image/tx_result_stage4-hd.png",
    	"image/tx_result_stage5-hd.png"
    };
    /**
     * Built in initSprites but started only in onEnterTransitionDidFinish, on the tag-4 clear
     * character.
     */
    private CCSequence reiraAction;
    private GameClearLayer$ResultLayer resultLayer;
    /**
     * Captured at construction because ResultLayer.nextStageMain increments Common.playerScore
     * before this layer exits; onExit needs this scene's own title image.
     */
    private int stage = Common.playerScore;

	// コンストラクタ
    public GameClearLayer(float offsetX, float offsetY, int desiredWidth, int desiredHeight) {
        super(offsetX, offsetY, desiredWidth, desiredHeight);

        initSprites();
    }

    // シーン
    public static CCScene createScene() {
        CCScene scene = CCScene.node();
        CGSize size = CCDirector.sharedDirector().displaySize();
        int width = (int) size.width;
        int height = (int) size.height;
        int desiredWidth = 0;
        int desiredHeight = 0;
        // Grows a 3:2 area in steps of 3 by 2 until it reaches either screen dimension; e.g. an
        // 800x480 display stops after 240 steps at 720x480, giving left=(800-720)/2=40 and
        // bottom=0, so the area is centred.
        while(desiredWidth < width && desiredHeight < height) {
        	desiredWidth += 3;
        	desiredHeight += 2;
        }
        int left = (width - desiredWidth) / 2;
        int bottom = (height - desiredHeight) / 2;

        GameClearLayer layer = new GameClearLayer(left, bottom, desiredWidth, desiredHeight);
        scene.addChild(layer);
        return scene;
    }

    /**
     * スプライトの生成
     */
    private void initSprites() {
    	// Must be set first: every sprite below and the overlay constructor take this scale.
    	scale = getScreenScale();

        // 背景のスプライト
        CCSprite bgSprite = CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage(clearImages[0]));
        bgSprite.setScale(scale);
        bgSprite.setPosition(toScreenPointPlusHalfSize(0, 0, bgSprite.getContentSize()));
        addChild(bgSprite, 0, 1);

        this.addStageCharacter();

        // クリアキャラクタのスプライト
        CCSprite clearSprite = CCSprite.sprite(clearImages[1]);
        clearSprite.setScale(scale);
        clearSprite.setPosition(toScreenPointPlusHalfSize(590, 0, clearSprite.getContentSize()));
        addChild(clearSprite, 1, 4);

        // クリアキャラクタのアホ毛スプライト
        CCSprite hairSprite = CCSprite.sprite(clearImages[4]);
        hairSprite.setScale(scale);
        hairSprite.setPosition(toScreenPointPlusHalfSize(644, 18, hairSprite.getContentSize()));
        // Hidden until actVisibleOn shows it and starts its loop.
        hairSprite.setVisible(false);
        addChild(hairSprite, 1, 5);

        // リザルトレイヤー
        resultLayer = new GameClearLayer$ResultLayer(this, ccColor4B.ccc4(0, 0, 0, 0), this, scale);
        resultLayer.setVisible(false);
        addChild(resultLayer, 10, 10);

        Activity activity = CCDirector.sharedDirector().getActivity();
        // Preloads the music played in a loop by onEnter and the jingle the result buttons play.
        SoundEngine.sharedEngine().preloadSound(activity, R.raw.endgroup);
        SoundEngine.sharedEngine().preloadEffect(activity, R.raw.se_game_jingle_result);

        // リラのアニメーション
        CCAnimation animation = CCAnimation.animation("reiraAni");
        animation.addFrame(clearImages[1]);
        animation.addFrame(clearImages[2]);
        animation.addFrame(clearImages[3]);
        CCAnimate reira01 = CCAnimate.action(0.1f, animation, false);
        CCCallFunc recall2 = CCCallFunc.action(this, "actAnimation2");
        // Runs a 0.1 s delay, the three-frame animation, a 0.5 s pause, then calls actAnimation2
        // to reveal the results.
        reiraAction = CCSequence.actions(CCDelayTime.action(0.1f), reira01, CCDelayTime.action(0.5f), recall2);

        // Runs at construction, so the stage is marked cleared as soon as the scene is built.
        saveStageCleared();
    }

    /**
     * ステージによって、キャラクタを変える
     */
    private void addStageCharacter() {
    	CCSprite bodySprite = null;
        CCSprite tipSprite = null;
        // Only indices 0 to 4 create sprites and set the tip position; for any other value both
        // stay null and the setScale calls below throw NullPointerException.
        switch (Common.playerScore) {
        case 0:
            // 1タイプのスプライト
        	bodySprite = CCSprite.sprite(stage1Images[0]);

            // 1タイプのアホ毛スプライト
        	tipSprite = CCSprite.sprite(stage1Images[1]);
        	tipSprite.setPosition(toScreenPointPlusHalfSize(88, 366, tipSprite.getContentSize()));
            break;
        case 1:
            // 2タイプのスプライト
        	bodySprite = CCSprite.sprite(stage2Images[0]);

            // 2タイプのアホ毛スプライト
        	tipSprite = CCSprite.sprite(stage2Images[1]);
        	tipSprite.setPosition(toScreenPointPlusHalfSize(78, 324, tipSprite.getContentSize()));
            break;
        case 2:
            // 3タイプのスプライト
            bodySprite = CCSprite.sprite(stage3Images[0]);

            // 3タイプのアホ毛スプライト
            tipSprite = CCSprite.sprite(stage3Images[1]);
            tipSprite.setPosition(toScreenPointPlusHalfSize(64, 266, tipSprite.getContentSize()));
            break;
        case 3:
            // 4タイプのスプライト
            bodySprite = CCSprite.sprite(stage4Images[0]);

            // 4タイプのアホ毛スプライト
            tipSprite = CCSprite.sprite(stage4Images[1]);
            tipSprite.setPosition(toScreenPointPlusHalfSize(76, 276, tipSprite.getContentSize()));
            break;
        case 4:
            // 5タイプのスプライト
            bodySprite = CCSprite.sprite(stage5Images[0]);

            // 5タイプのアホ毛スプライト
            tipSprite = CCSprite.sprite(stage5Images[1]);
            tipSprite.setPosition(toScreenPointPlusHalfSize(30, 270, tipSprite.getContentSize()));
            break;
        default:
        	break;
        }

        // キャラクタのスプライト
        bodySprite.setScale(scale);
        // The body's position is the same for every stage; only the tip position differs, and it
        // is set inside the switch.
        bodySprite.setPosition(toScreenPointPlusHalfSize(0, 106, bodySprite.getContentSize()));
        addChild(bodySprite, 1, 2);
        tipSprite.setScale(scale);
        addChild(tipSprite, 1, 3);

        // 揺れアニメーション
        CCAnimate swingAnimate = CCAnimate.action(0.5f, this.createSwingAnimation(), false);
        // The tip loops its stage's three swing frames forever; the first frame is the image the
        // tip sprite was created from.
        tipSprite.runAction(CCRepeatForever.action(swingAnimate));
    }

    private CCAnimate createHairAnimate() {
        // Hair frames 4 to 6, looped forever by actVisibleOn.
        CCAnimation animation = CCAnimation.animation("hair");
        animation.addFrame(clearImages[4]);
        animation.addFrame(clearImages[5]);
        animation.addFrame(clearImages[6]);
        return CCAnimate.action(0.4f, animation, false);
    }

    /**
     * 揺れアニメーション
     */
    private CCAnimation createSwingAnimation() {
		CCAnimation animation = CCAnimation.animation("swing");
		// Index 0 of each stage array is the body, so frames 1 to 3 are used; switching on the
		// same index as addStageCharacter keeps tip and swing from one stage, and any other index
		// yields an empty animation.
		switch (Common.playerScore) {
		case 0:
	        animation.addFrame(stage1Images[1]);
	        animation.addFrame(stage1Images[2]);
	        animation.addFrame(stage1Images[3]);
	        break;
		case 1:
	        animation.addFrame(stage2Images[1]);
	        animation.addFrame(stage2Images[2]);
	        animation.addFrame(stage2Images[3]);
	        break;
        case 2:
            animation.addFrame(stage3Images[1]);
            animation.addFrame(stage3Images[2]);
            animation.addFrame(stage3Images[3]);
            break;
        case 3:
        	animation.addFrame(stage4Images[1]);
            animation.addFrame(stage4Images[2]);
            animation.addFrame(stage4Images[3]);
            break;
        case 4:
            animation.addFrame(stage5Images[1]);
            animation.addFrame(stage5Images[2]);
            animation.addFrame(stage5Images[3]);
            break;
        default:
            break;
        }
		return animation;
	}

    public void changeTexture() {
        // Tag 4 is the clear character; this gives it the texture of the third animation frame.
        CCSprite sprite = (CCSprite)getChildByTag(4);
        CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(clearImages[3]);
        sprite.setTexture(texture);
    }

    /**
     * リザルトレイヤーを表示させる
     */
    public void actAnimation2() {
        // Reached through the CCCallFunc at the end of reiraAction, so the overlay appears only
        // after the clear animation.
        resultLayer.setVisible(true);
        schedule("addTotalScore", 1.2f);
    }

    /**
     * アホ毛の表示
     */
    public void actVisibleOn() {
        CCSprite hairSprite = (CCSprite)getChildByTag(5);
        hairSprite.setVisible(true);
        hairSprite.runAction(CCRepeatForever.action(createHairAnimate()));
    }

    /**
     * スコア加算
     */
    public void addTotalScore(float dt) {
    	Utils.log("addTotalScore" + dt);
    	// Adds this stage's score to the shared running total; e.g. a total of 1200 and a stage
    	// score of 300 give 1500.
    	Common.comboCount += Common.stageNumber;
    	CCBitmapFontAtlas scoreLabel = (CCBitmapFontAtlas)resultLayer.getChildByTag(12);
    	scoreLabel.setString(String.format("%d", Common.comboCount));
    	// Re-placed after the text change because a longer number widens the label.
    	scoreLabel.setPosition(toScreenPointMinusHalfSize(580, 380, scoreLabel.getContentSize()));
    	// Unscheduled so the score is added only once.
    	unschedule("addTotalScore");
    	// Tag 10 is the overlay and tag 7 is its menu; enabling it only now means no button can be
    	// pressed before the total is updated.
    	CCMenu menu = (CCMenu)((GameClearLayer$ResultLayer)getChildByTag(10)).getChildByTag(7);
    	menu.setIsTouchEnabled(true);
    }

    /**
     * ステージクリア状態を保存
     */
    public void saveStageCleared() {
    	// Each index 0 to 4 writes one boolean key; other values write nothing, but commit still
    	// runs.
    	SharedPreferences.Editor editorPrefs = CCDirector.theApp.getPreferences(Activity.MODE_PRIVATE).edit();
    	switch (Common.playerScore) {
    	case 0:
    		editorPrefs.putBoolean("stage1", true);
    		break;
    	case 1:
    		editorPrefs.putBoolean("stage2", true);
    		break;
    	case 2:
    		editorPrefs.putBoolean("stage3", true);
    		break;
    	case 3:
    		editorPrefs.putBoolean("stage4", true);
    		break;
    	case 4:
    		editorPrefs.putBoolean("stage5", true);
    		break;
    	}
        editorPrefs.commit();
    }

    /**
     * The layer has been entered.
     */
    @Override
    public void onEnter() {
        // While the director is paused, neither the base enter logic nor the looping music (loop
        // flag true) starts.
        if (!CCDirector.sharedDirector().getIsPaused()) {
            super.onEnter();
            SoundEngine.sharedEngine().playSound(CCDirector.theApp, R.raw.endgroup, true);
        }
    }

    /**
     * The transition is finish.
     */
    @Override
    public void onEnterTransitionDidFinish() {
        if (!CCDirector.sharedDirector().getIsPaused()) {
            CCSprite clearSprite = (CCSprite)getChildByTag(4);
            // Starts the clear animation that ends by revealing the results.
            clearSprite.runAction(reiraAction); // アニメーション開始

            CCSprite hairSprite = (CCSprite)getChildByTag(5);
            // Actions also run on the hidden hair sprite, so after 0.16 s actVisibleOn shows it
            // and starts its loop.
            hairSprite.runAction(CCSequence.actions(CCDelayTime.action(0.16f), CCCallFunc.action(this, "actVisibleOn")));  // アホ毛表示

            super.onEnterTransitionDidFinish();
        }
    }

    /**
     * The layer has been exited.
     */
    @Override
    public void onExit() {
        super.onExit();

        // 画像の破棄
        for (int i = 0; i < clearImages.length; i++) {
        	// addImage returns the cached texture (loading it if absent); its GL texture is freed
        	// and then the cache entry is dropped.
        	CCTextureCache.sharedTextureCache().addImage(clearImages[i]).releaseTexture(CCDirector.gl);
            CCTextureCache.sharedTextureCache().removeTexture(clearImages[i]);
        }
        // Only indices 0 to 10, the image files, are released; 11 to 13 are font files.
        for (int i = 0; i < 11; i++) {
        	CCTextureCache.sharedTextureCache().addImage(resultImages[i]).releaseTexture(CCDirector.gl);
            CCTextureCache.sharedTextureCache().removeTexture(resultImages[i]);
        }
    	// Uses the stage captured at construction rather than the possibly advanced
    	// Common.playerScore.
    	CCTextureCache.sharedTextureCache().addImage(stageTitleImages[stage]).releaseTexture(CCDirector.gl);
        CCTextureCache.sharedTextureCache().removeTexture(stageTitleImages[stage]);

        // 音楽の破棄
		SoundEngine se = SoundEngine.sharedEngine();
		// Stops the looping music before releasing its resource.
		se.pauseSound();
		se.realesSound(R.raw.endgroup);

		// Requests a garbage collection after the releases.
		System.gc();
    }
}
