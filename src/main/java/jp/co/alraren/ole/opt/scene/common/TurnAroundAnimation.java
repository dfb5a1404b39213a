/*
 * Plays an opening scene in which a character turns around, its head then starts a looping
 * flutter, and after a pause the game moves on to the loading screen. initLayer builds the sprites
 * and both animations and preloads the opening music. onEnterTransitionDidFinish starts the turn,
 * the music and a 0.6 s timer for checkTurnFinished. That method reveals the head and eye, loops
 * the flutter and schedules senderGameScene 2 s later to fade into LoadingLayer. onExit releases
 * the music and unloads the frame images.
 */
package jp.co.alraren.ole.opt.scene.common;

import jp.co.alraren.ole.opt.R;
import jp.co.alraren.ole.opt.scene.SceneLayer;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGSize;

public class TurnAroundAnimation extends SceneLayer {

    /**
     * Index 0 is the background, 1 to 7 are the turn frames, 8 to 10 the flutter frames, 11 the
     * eye and 12 the text; initLayer and onExit depend on this order.
     */
    private final static String[] frameImages = {"image/bg_opening-hd.jpg",
            "image/character/opening_c_01-hd.png",
            "image/character/opening_c_02-hd.png",
            "image/character/opening_c_03-hd.png",
            "image/character/opening_c_04-hd.png",
            "image/character/opening_c_05-hd.png",
            "image/character/opening_c_06-hd.png",
            "image/character/opening_c_07-hd.png",
            "image/character/opening_c_07_h01-hd.png",
            "image/character/opening_c_07_h02-hd.png",
            "image/character/opening_c_07_h03-hd.png",
            "image/character/opening_c_07_eye-hd.png",
            "image/tx_01.png"};

    private CCSprite background;
    private CCSprite turnCharacter;
    private CCSprite flutterHead;
    private CCSprite eyeSprite;
    private CCSprite textSprite;
    private int soundId;

    /**
     * Built once in initLayer and run on entry: the turn plays once and the flutter repeats
     * forever.
     */
    private CCAnimate turnAnimate;
    private CCAnimate flutterAnimate;

    public TurnAroundAnimation(float x, float y,int width,int height) {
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

        TurnAroundAnimation layer = new TurnAroundAnimation(offsetX,offsetY, dx,dy);

        scene.addChild(layer);

        return scene;
    }

    private void initLayer() {

        float scale = getScreenScale();
        this.scale = scale;

        background = CCSprite.sprite(frameImages[0]);
        // The turning sprite starts on the first turn frame and the flutter head on the first
        // flutter frame, matching the animations that later run on them.
        turnCharacter = CCSprite.sprite(frameImages[1]);
        flutterHead = CCSprite.sprite(frameImages[8]);
        eyeSprite = CCSprite.sprite(frameImages[11]);
        textSprite = CCSprite.sprite(frameImages[12]);

        background.setScale(scale);
        turnCharacter.setScale(scale);
        flutterHead.setScale(scale);
        eyeSprite.setScale(scale);
        textSprite.setScale(scale);

        background.setPosition(toScreenPoint(480, 320));
        turnCharacter.setPosition(toScreenPoint(480, 320));
        flutterHead.setPosition(toScreenPointPlusHalfSize(102, 0, flutterHead.getContentSize()));
        eyeSprite.setPosition(toScreenPointPlusHalfSize(60, 0, eyeSprite.getContentSize()));
        textSprite.setPosition(toScreenPointPlusHalfSize(110, 488, textSprite.getContentSize()));

        // Head and eye stay hidden until checkTurnFinished, so only the turning body shows during
        // the turn.
        flutterHead.setVisible(false);
        eyeSprite.setVisible(false);

        addChild(background,0,0);
        addChild(turnCharacter,1,1);
        addChild(flutterHead,2,2);
        addChild(eyeSprite,3,3);
        addChild(textSprite,4,4);

        CCAnimation turn = CCAnimation.animation("Turn",0.5f);
        turn.addFrame(frameImages[1]);
        turn.addFrame(frameImages[2]);
        turn.addFrame(frameImages[3]);
        turn.addFrame(frameImages[4]);
        turn.addFrame(frameImages[5]);
        turn.addFrame(frameImages[6]);
        turn.addFrame(frameImages[7]);

        CCAnimation idle = CCAnimation.animation("Flutter");
        idle.addFrame(frameImages[8]);
        idle.addFrame(frameImages[9]);
        idle.addFrame(frameImages[10]);

        // Plays the seven turn frames over 0.7 s. With the last argument false, the sprite is left
        // on the final frame instead of being restored to the first.
        turnAnimate = CCAnimate.action(0.7f, turn, false);
        turnAnimate.setTag(10);

        // Plays the three flutter frames over 0.2 s and restores the original frame;
        // checkTurnFinished wraps the action in CCRepeatForever so it loops.
        flutterAnimate = CCAnimate.action(0.2f, idle, true);

        // Sound Setting
        soundId = R.raw.bgm_opening;
        // Preloaded here rather than in onEnter, so the music is ready when the transition
        // finishes and playback starts.
        SoundEngine.sharedEngine().preloadSound(CCDirector.theApp, soundId);
    }

    /**
     * Fires 0.6 s after the turn starts, slightly before its 0.7 s run ends. Unscheduling makes it
     * run once, and the next step comes 2 s later.
     */
    public void checkTurnFinished(float dt){
        flutterHead.setVisible(true);
        eyeSprite.setVisible(true);

        flutterHead.runAction(CCRepeatForever.action(flutterAnimate));

        schedule("senderGameScene",2.0f);
        unschedule("checkTurnFinished");
    }

    @Override
    public void onEnter() {
        if(!CCDirector.sharedDirector().getIsPaused()) {
            super.onEnter();
        }
    }

    @Override
    public void onEnterTransitionDidFinish() {
        if(!CCDirector.sharedDirector().getIsPaused()) {
            turnCharacter.runAction(turnAnimate);
            // The animation, timer and looping music start only when the director is not paused,
            // and the super call is skipped along with them.
            schedule("checkTurnFinished",0.6f);
            SoundEngine.sharedEngine().playSound(CCDirector.theApp, soundId, true);

            super.onEnterTransitionDidFinish();
        }
    }

    @Override
    public void onExit() {

        boolean canDraw = false;

        SoundEngine.sharedEngine().realesSound(soundId);

        try {
            for (int i = 0; i < frameImages.length; i++) {
                // The pause state is checked before each image, so any image reached after a pause
                // begins stays in the cache; an exception from any image stops the loop and is
                // ignored.
                canDraw = !CCDirector.sharedDirector().getIsPaused();

                if (canDraw) {
                    CCTextureCache.sharedTextureCache().addImage(frameImages[i]).releaseTexture(CCDirector.gl);
                    CCTextureCache.sharedTextureCache().removeTexture(frameImages[i]);
                }
            }
        } catch (Exception e){

        }
        removeAllChildren(true);
        super.onExit();
        System.gc();
    }

    public void senderGameScene(float dt){
        // Unscheduled first so only one fade to the loading screen starts, about 2.6 s after the
        // turn began.
        unschedule("senderGameScene");
        CCDirector.sharedDirector().replaceScene(
                CCFadeTransition.transition(1.0f, LoadingLayer.createScene()));
    }


}
