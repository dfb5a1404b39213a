/*
 * Shows the pre-stage screen for the stage selected by Common.playerScore: a background, the stage
 * character and title sprites, two overlays and a start button, laid out in a 3:2 area centred on
 * the display. createScene sizes the layer and the constructor builds the sprites. onEnter
 * preloads the stage-start music and onEnterTransitionDidFinish starts it looping. Tapping start
 * disables the button and, 0.1 s later, plays the start effect and fades to the
 * TurnAroundAnimation scene. Leaving the screen releases the music and unloads every texture it
 * used.
 */
package jp.co.alraren.ole.opt.scene.common;

import jp.co.alraren.ole.opt.R;
import jp.co.alraren.ole.opt.common.Common;
import jp.co.alraren.ole.opt.scene.SceneLayer;
import jp.co.alraren.ole.opt.utils.Utils;

import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGSize;

public class GameStartLayer extends SceneLayer {

    /**
     * Indexed by Common.playerScore, so that value must be 0 to 4. The four per-stage arrays keep
     * the same stage order, and onExit unloads the entries at the same index that initLayer used.
     */
    public final static String[] characterImages = {
            "image/character/gs_c_stage1-hd.png",
            "image/character/gs_c_stage2-hd.png",
            "image/character/gs_c_stage3-hd.png",
            "image/character/gs_c_stage4-hd.png",
            "image/character/gs_c_stage5-hd.png",
    };

    public final static String[] backgroundImages = {
            "image/bg_stage01-hd.jpg",
            "image/bg_stage02-hd.jpg",
            "image/bg_stage03-hd.jpg",
            "image/bg_stage04-hd.jpg",
            "image/bg_stage05-hd.jpg",
    };

    public final static String[] stageTextImages = {
            "image/tx_gs_stage1-hd.png",
            "image/tx_gs_stage2-hd.png",
            "image/tx_gs_stage3-hd.png",
            "image/tx_gs_stage4-hd.png",
            "image/tx_gs_stage5-hd.png",
    };

    public final static String[] stageTextCharacterImages = {
            "image/tx_gs_stage1_c-hd.png",
            "image/tx_gs_stage2_c-hd.png",
            "image/tx_gs_stage3_c-hd.png",
            "image/tx_gs_stage4_c-hd.png",
            "image/tx_gs_stage5_c-hd.png",
    };

    /**
     * Not per stage: index 0 is the white overlay, 1 and 2 are the start button's normal and
     * pressed images, and 3 is the character overlay; onExit unloads all four.
     */
    public final static String[] startButtonImages = {"image/gs_white-hd.png",
            "image/bt/bt_gs_start-hd.png",
            "image/bt/bt_gs_start_on-hd.png",
            "image/character/gs_c-hd.png"};

    CCSprite background;
    CCSprite character;
    CCSprite stageText;
    CCSprite stageTextCharacter;

    CCSprite whiteOverlay;
    CCSprite characterOverlay;

    CCMenuItemImage startButton;

    private int soundId;

    public GameStartLayer(float x, float y,int width,int height) {
        super(x,y,width,height);
        initLayer();
    }

    public static CCScene createScene() {

        CCScene scene = CCScene.node();
        CGSize size = CCDirector.sharedDirector().displaySize();
        int windowWidth = (int) size.width;
        int windowHeight = (int) size.height;
        int dx = 0;
        int dy = 0;
        int proportionW = 3;
        int proportionH = 2;
        // Grows a 3:2 box in steps of 3 by 2 until its width reaches the display width or its
        // height reaches the display height, so the box fits the tighter side. On 1280x720 it
        // stops at 1080x720; an odd height such as 481 ends at 482, one pixel over.
        while (dx < windowWidth) {
            if (dy < windowHeight) {
                dx += proportionW;
                dy += proportionH;
            } else {
                break;
            }
        }
        // Halves the leftover space to centre the box: 1280x720 gives offsetX 100 and offsetY 0,
        // and an overrun of one pixel truncates to 0.
        int offsetX = (windowWidth - dx) / 2;
        int offsetY = (windowHeight - dy) / 2;

        GameStartLayer layer = new GameStartLayer(offsetX,offsetY, dx,dy);

        Utils.log("offsetX = " + offsetX);

        scene.addChild(layer);

        return scene;
    }

    private void initLayer() {
        Utils.log("GameStartLayer.init()");

        float scale = getScreenScale();
        this.scale = scale;

        background = CCSprite.sprite(backgroundImages[Common.playerScore]);
        character = CCSprite.sprite(characterImages[Common.playerScore]);
        stageText = CCSprite.sprite(stageTextImages[Common.playerScore]);
        stageTextCharacter = CCSprite.sprite(stageTextCharacterImages[Common.playerScore]);
        whiteOverlay = CCSprite.sprite(startButtonImages[0]);
        characterOverlay = CCSprite.sprite(startButtonImages[3]);
        // Image 1 is used for both the normal and disabled states and image 2 when pressed. The
        // button calls sendGameCallBack by name on this layer, so that method must keep its name
        // and public signature.
        startButton = CCMenuItemImage.item(startButtonImages[1],
                startButtonImages[2],
                startButtonImages[1],
                this,
                "sendGameCallBack");

        background.setScale(scale);
        character.setScale(scale);
        stageText.setScale(scale);
        stageTextCharacter.setScale(scale);
        whiteOverlay.setScale(scale);
        characterOverlay.setScale(scale);
        startButton.setScale(scale);

        background.setPosition(toScreenPointPlusHalfSize(0, 0, background.getContentSize()));
        character.setPosition(toScreenPointPlusHalfSize(0, 0, character.getContentSize()));
        stageText.setPosition(toScreenPointPlusHalfSize(278, 76, stageText.getContentSize()));
        stageTextCharacter.setPosition(toScreenPointPlusHalfSize(240, 312, stageTextCharacter.getContentSize()));
        whiteOverlay.setPosition(toScreenPointPlusHalfSize(260, 0, whiteOverlay.getContentSize()));
        characterOverlay.setPosition(toScreenPointPlusHalfSize(470, 150, characterOverlay.getContentSize()));
        startButton.setPosition(toScreenPointPlusHalfSize(328, 468, startButton.getContentSize()));

        CCMenu menu = CCMenu.menu(startButton);
        // The menu is pinned at the origin so the start button's own position, set above, is its
        // place in the layer.
        menu.setPosition(0, 0);

        // The second argument is the z-order and sets drawing order, not the order of these calls:
        // the character overlay (2) draws under the white overlay (3), both draw under the stage
        // texts, and the menu (6) is on top.
        addChild(background,0,0);
        addChild(character,1,1);
        addChild(stageText,4,4);
        addChild(stageTextCharacter,5,5);
        addChild(whiteOverlay,3,3);
        addChild(characterOverlay,2,2);
        addChild(menu,6,6);

        soundId = R.raw.bgm_stage_start;
    }

    @Override
    public void onEnter() {
        if(!CCDirector.sharedDirector().getIsPaused()) {
            Utils.log("GameStartLayer.onEnter()");

            SoundEngine.sharedEngine().preloadSound(CCDirector.theApp, soundId);

            super.onEnter();
        }
    }

    @Override
    public void onEnterTransitionDidFinish() {
        if(!CCDirector.sharedDirector().getIsPaused()) {
            Utils.log("GameStartLayer.onEnterTransitionDidFinish()");

            // Plays the music preloaded in onEnter, looping until onExit releases it; both steps
            // and their super calls are skipped while the director is paused.
            SoundEngine.sharedEngine().playSound(CCDirector.theApp, soundId, true);

            super.onEnterTransitionDidFinish();
        }
    }

    @Override
    public void onExit() {
        Utils.log("GameStartLayer.onExit()");

        SoundEngine.sharedEngine().realesSound(soundId);

        // addImage returns the cached texture, loading it if it is absent, so its GL data can be
        // released before the cache entry is dropped.
        CCTextureCache.sharedTextureCache().addImage(backgroundImages[Common.playerScore]).releaseTexture(CCDirector.gl);
        CCTextureCache.sharedTextureCache().removeTexture(backgroundImages[Common.playerScore]);

        CCTextureCache.sharedTextureCache().addImage(characterImages[Common.playerScore]).releaseTexture(CCDirector.gl);
        CCTextureCache.sharedTextureCache().removeTexture(characterImages[Common.playerScore]);

        CCTextureCache.sharedTextureCache().addImage(stageTextCharacterImages[Common.playerScore]).releaseTexture(CCDirector.gl);
        CCTextureCache.sharedTextureCache().removeTexture(stageTextCharacterImages[Common.playerScore]);

        CCTextureCache.sharedTextureCache().addImage(stageTextImages[Common.playerScore]).releaseTexture(CCDirector.gl);
        CCTextureCache.sharedTextureCache().removeTexture(stageTextImages[Common.playerScore]);

        for (int i=0; i<startButtonImages.length; i++) {
            CCTextureCache.sharedTextureCache().addImage(startButtonImages[i]).releaseTexture(CCDirector.gl);
            CCTextureCache.sharedTextureCache().removeTexture(startButtonImages[i]);
        }

        // Children are removed with cleanup before super.onExit, and a garbage collection is then
        // requested for the dropped sprites.
        removeAllChildren(true);
        super.onExit();
        System.gc();
    }

    public void sendGameCallBack(Object sender){
        // Disabling first ignores further taps during the 0.1 s delay, so the scene change starts
        // only once.
        startButton.setIsEnabled(false);
        schedule("sendGameCallBackMain",0.1f);
    }

    public void sendGameCallBackMain(float dt){
        // Unscheduling first makes this run once; the fade to TurnAroundAnimation triggers this
        // layer's onExit, which unloads its textures.
        unschedule("sendGameCallBackMain");
        SoundEngine.sharedEngine().playEffect(CCDirector.theApp,R.raw.se_start);
        CCDirector.sharedDirector().replaceScene(
                CCFadeTransition.transition(1.0f, TurnAroundAnimation.createScene()));
    }
}
