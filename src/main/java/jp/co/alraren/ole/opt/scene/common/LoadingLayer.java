/*
 * Shows a loading screen while the next stage scene is built. It resets the sound engine and draws
 * the current stage's background with a loading character and text. After the entry transition it
 * schedules replaceScene at 0.2 s, which builds the stage scene chosen by Common.playerScore.
 * Unless the director is paused, replaceScene then schedules startGame 0.1 s later to fade into
 * that scene. createScene sizes the layer with the same 3:2 fitting as GameStartLayer.
 */
package jp.co.alraren.ole.opt.scene.common;

import jp.co.alraren.ole.opt.common.Common;
import jp.co.alraren.ole.opt.scene.SceneLayer;
import jp.co.alraren.ole.opt.scene.game.stage.Stage1Layer;
import jp.co.alraren.ole.opt.scene.game.stage.Stage2Layer;
import jp.co.alraren.ole.opt.scene.game.stage.Stage3Layer;
import jp.co.alraren.ole.opt.scene.game.stage.Stage4Layer;
import jp.co.alraren.ole.opt.scene.game.stage.Stage5Layer;
import jp.co.alraren.ole.opt.utils.Utils;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGSize;
import org.cocos2d.utils.javolution.MathLib;

public class LoadingLayer extends SceneLayer {

    /**
     * Only index 0 is used until the stage5 preference is set, and onExit removes all five images
     * from the texture cache.
     */
    private final static String[] loadingCharacterImages = {"image/character/loading_c_01-hd.png",
            "image/character/loading_c_02-hd.png",
            "image/character/loading_c_03-hd.png",
            "image/character/loading_c_04-hd.png",
            "image/character/loading_c_05-hd.png"};

    private CCSprite background;
    private CCSprite loadingCharacter;
    private CCSprite loadingText;

    /**
     * Set by replaceScene and consumed by startGame. It stays null for a playerScore outside 0 to
     * 4 and is reset to null when the director is paused.
     */
    CCScene nextScene = null;

    public LoadingLayer(float x, float y,int width,int height) {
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
        while (dx < windowWidth) {
            if (dy < windowHeight) {
                dx += proportionW;
                dy += proportionH;
            } else {
                break;
            }
        }
        int offsetX = (windowWidth - dx) / 2;
        int offsetY = (windowHeight - dy) / 2;

        LoadingLayer layer = new LoadingLayer(offsetX,offsetY, dx,dy);

        Utils.log("offsetX = " + offsetX);

        scene.addChild(layer);

        return scene;
    }

    private void initLayer() {

        // release font atlas data cache
        CCBitmapFontAtlas.purgeCachedData();

        // Releases every effect and sound, then purges the shared engine, so the volume and mute
        // calls below apply to whatever engine sharedEngine() returns after the purge.
        SoundEngine.sharedEngine().realesAllEffects();
        SoundEngine.sharedEngine().realesAllSounds();
        SoundEngine.purgeSharedEngine();
        SoundEngine.sharedEngine().setEffectsVolume(1.0f);
        SoundEngine.sharedEngine().setSoundVolume(1.0f);
        if (Common.soundEnabled) {
            SoundEngine.sharedEngine().mute();
        }

        // Reads the boolean "stage5" from this activity's private preferences, defaulting to false
        // when the key is absent.
        boolean unlock_stage5 = CCDirector.theApp.getPreferences(0).getBoolean("stage5", false);

        float scale = getScreenScale();
        this.scale = scale;

        background = CCSprite.sprite(GameStartLayer.backgroundImages[Common.playerScore]);
        // Without the stage5 flag the first loading character is always shown; with it, the index
        // comes from MathLib.random(0,4).
        int index = 0;
        if(unlock_stage5){
            index = MathLib.random(0,4);
        }
        loadingCharacter = CCSprite.sprite(loadingCharacterImages[index]);
        loadingText = CCSprite.sprite("image/tx_loading-hd.png");

        background.setScale(scale);
        loadingCharacter.setScale(scale);
        loadingText.setScale(scale);

        // The background goes through toScreenPoint, rather than the half-size variant used for
        // the other two sprites.
        background.setPosition(toScreenPoint(480, 320));
        loadingCharacter.setPosition(toScreenPointPlusHalfSize(316, 22, loadingCharacter.getContentSize()));
        loadingText.setPosition(toScreenPointPlusHalfSize(170, 50, loadingText.getContentSize()));

        addChild(background,0,0);
        addChild(loadingCharacter,1,1);
        addChild(loadingText,2,2);
    }

    @Override
    public void onEnter() {
        if(!CCDirector.sharedDirector().getIsPaused()) {
            Utils.log("LoadingLayer.onEnter");
            super.onEnter();
        }
    }

    @Override
    public void onEnterTransitionDidFinish() {
        if(!CCDirector.sharedDirector().getIsPaused()) {
            Utils.log("LoadingLayer.onEnterTransitionDidFinish");
            super.onEnterTransitionDidFinish();
            // Scheduled after the super call, so the stage scene is built only once the fade into
            // this screen has finished.
            schedule("replaceScene", 0.2f);
        }
    }

    @Override
    public void onExit() {
        Utils.log("LoadingLayer.onExit");

        // Only the loading character textures are removed from the cache; the background and
        // loading text stay cached, and the GC request comes before super.onExit.
        for(int i=0; i<loadingCharacterImages.length; i++){
            CCTextureCache.sharedTextureCache().removeTexture(loadingCharacterImages[i]);
        }

        System.gc();
        super.onExit();
    }

    public void replaceScene(float dt) {
        unschedule("replaceScene"); // make sure this selector is called once only.

        // The stage scene is built before the pause check below, so on a paused director it is
        // still built and then discarded by setting nextScene to null.
        switch (Common.playerScore) {
            case 0:
                nextScene = Stage1Layer.create();
                break;
            case 1:
                nextScene = Stage2Layer.create();
                break;
            case 2:
                nextScene = Stage3Layer.create();
                break;
            case 3:
                nextScene = Stage4Layer.create();
                break;
            case 4:
                nextScene = Stage5Layer.create();
                break;
            default:
                break;
        }

        if(!CCDirector.sharedDirector().getIsPaused()) {
            schedule("startGame", 0.1f);
        } else {
            nextScene = null;
        }
    }

    public void startGame(float dt) {
        unschedule("startGame"); // make sure this selector is called once only.

        // Any exception from making the transition or replacing the scene is caught and dropped
        // without logging.
        try {
            CCDirector.sharedDirector().replaceScene(
                    CCFadeTransition.transition(1, nextScene));
        } catch (Exception e){

        }
    }
}
