/*
 * Builds the result overlay for the stage-clear scene. It shows a background, the stage and score
 * headings, three bitmap-font labels (stage count, stage score and running total) and either a
 * lone end button or end and next buttons. GameClearLayer creates it hidden and makes it visible
 * when its clear animation ends. It then finds the total label by tag 12 and the menu by tag 7, so
 * those tags must stay as they are. Each button plays the result jingle, disables the menu and
 * schedules a one-shot callback 0.1 s later that fades to another scene over one second.
 */
package jp.co.alraren.ole.opt.scene;

import jp.co.alraren.ole.opt.R;
import jp.co.alraren.ole.opt.common.Common;
import jp.co.alraren.ole.opt.loadapi.StageXml;
import jp.co.alraren.ole.opt.scene.common.GameStartLayer;
import jp.co.alraren.ole.opt.scene.game.cutin.CustomColorLayer;
import jp.co.alraren.ole.opt.utils.Utils;

import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.ccColor4B;

/**
 * リザルトレイヤー
 */
public class GameClearLayer$ResultLayer extends CustomColorLayer {
    final GameClearLayer gameClearLayer;
    /**
     * Built in both constructor branches; the button handlers disable it and GameClearLayer
     * re-enables it through tag 7 once the total score has been added.
     */
    private CCMenu menu = null;

    public GameClearLayer$ResultLayer(final GameClearLayer gameClearLayer, ccColor4B color, SceneLayer sceneLayer, float scale) {
        super(color, sceneLayer, scale);
        
        this.gameClearLayer = gameClearLayer;

        // 背景
        CCSprite sprite = CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage(GameClearLayer.resultImages[0]));
        sprite.setScale(scale);
        sprite.setPosition(getRightOffsetPoint(136, 36, sprite.getContentSize()));
        addChild(sprite, 1, 1);

        // 見出し（ステージ）
        sprite = CCSprite.sprite(GameClearLayer.stageTitleImages[Common.playerScore]);
        sprite.setScale(scale);
        sprite.setPosition(getRightOffsetPoint(200, 84, sprite.getContentSize()));
        addChild(sprite, 2, 2);
        
        // 見出し（Stage Score（背景））
        sprite = CCSprite.sprite(GameClearLayer.resultImages[1]);
        sprite.setScale(scale);
        sprite.setPosition(getRightOffsetPoint(180, 190, sprite.getContentSize()));
        addChild(sprite, 2, 3);

        // 見出し（Total Score（背景））
        sprite = CCSprite.sprite(GameClearLayer.resultImages[2]);
        sprite.setScale(scale);
        sprite.setPosition(getRightOffsetPoint(180, 320, sprite.getContentSize()));
        addChild(sprite, 2, 4);
        
        // 見出し（クリア）
        sprite = CCSprite.sprite(GameClearLayer.resultImages[3]);
        sprite.setScale(scale);
        sprite.setPosition(getRightOffsetPoint(528, 84, sprite.getContentSize()));
        addChild(sprite, 2, 5);

        // CONGRATULATIONS!!表示
        if (Common.playerScore == 4) {
            sprite = CCSprite.sprite(GameClearLayer.resultImages[4]);
            sprite.setScale(scale);
            sprite.setPosition(getRightOffsetPoint(100, 10, sprite.getContentSize()));
            addChild(sprite, 2, 6);
            
            // メニュー
            CCMenuItemImage menuItem = CCMenuItemImage.item(GameClearLayer.resultImages[5], GameClearLayer.resultImages[6], this, "gameEnd");
            menuItem.setScale(scale);
            menuItem.setPosition(getRightOffsetPoint(318, 468, menuItem.getContentSize()));

            menu = CCMenu.menu(menuItem);
            menu.setPosition(0, 0);
            // Touches stay off until GameClearLayer.addTotalScore enables them, so no button
            // responds before the total score is updated.
            menu.setIsTouchEnabled(false);
            // Tag 7 is the key addTotalScore uses to find this menu.
            addChild(menu, 2, 7);
        } else {
            // メニュー
            // Other stages: end on the left (x=200), next on the right (x=440).
            CCMenuItemImage menuItem = CCMenuItemImage.item(GameClearLayer.resultImages[5], GameClearLayer.resultImages[6], this, "gameEnd");
            menuItem.setScale(scale);
            menuItem.setPosition(getRightOffsetPoint(200, 468, menuItem.getContentSize()));

            CCMenuItemImage nextItem = CCMenuItemImage.item(GameClearLayer.resultImages[7], GameClearLayer.resultImages[8], this, "nextStage");
            nextItem.setScale(scale);
            nextItem.setPosition(getRightOffsetPoint(440, 468, nextItem.getContentSize()));

            menu = CCMenu.menu(menuItem, nextItem);
            menu.setPosition(0, 0);
            menu.setIsTouchEnabled(false);
            addChild(menu, 2, 7);
        }

        // Stage Count
        CCBitmapFontAtlas bitmapAtlasLabel = CCBitmapFontAtlas.bitmapFontAtlas(String.format("%d", StageXml.clearTarget), GameClearLayer.resultImages[11]);
        bitmapAtlasLabel.setScale(scale);
        bitmapAtlasLabel.setPosition(getLeftOffsetPoint(644, 264, bitmapAtlasLabel.getContentSize()));
        addChild(bitmapAtlasLabel, 2, 9);
        
        // 記号（ラベルの左隣に配置）
        sprite = CCSprite.sprite(GameClearLayer.resultImages[9]);
        sprite.setScale(scale);
        // The sign's centre sits half the label's scaled width plus half its own scaled width left
        // of the label centre, so their edges touch; e.g. label x=600, label width 80, sign width
        // 40 and scale 0.5 give 600-20-10=570.
        float posX01 = bitmapAtlasLabel.getPosition().x - (bitmapAtlasLabel.getContentSize().width / 2) * scale - (sprite.getContentSize().width / 2) * scale; 
        // This call only supplies the y for row 264; the next line replaces x with posX01.
        sprite.setPosition(getLeftOffsetPoint(0, 264, sprite.getContentSize()));
        sprite.setPosition(posX01, sprite.getPosition().y);
        addChild(sprite, 2, 10);

        // ステージスコア（記号の左隣に配置）
        bitmapAtlasLabel = CCBitmapFontAtlas.bitmapFontAtlas(String.format("%d", Common.stageNumber), GameClearLayer.resultImages[12]);
        bitmapAtlasLabel.setScale(scale);
        // Same edge-to-edge rule, now left of the sign; the y comes from row 254, ten units off
        // the sign row.
        float posX02 = sprite.getPosition().x - (sprite.getContentSize().width / 2) * scale - (bitmapAtlasLabel.getContentSize().width / 2) * scale; 
        bitmapAtlasLabel.setPosition(getLeftOffsetPoint(0, 254, bitmapAtlasLabel.getContentSize()));
        bitmapAtlasLabel.setPosition(posX02, bitmapAtlasLabel.getPosition().y);
        Utils.log(bitmapAtlasLabel.toString());
        addChild(bitmapAtlasLabel, 2, 11);

        // Score累計
        bitmapAtlasLabel = CCBitmapFontAtlas.bitmapFontAtlas(String.format("%d", Common.comboCount), GameClearLayer.resultImages[13]);
        bitmapAtlasLabel.setScale(scale);
        bitmapAtlasLabel.setPosition(getLeftOffsetPoint(580, 380, bitmapAtlasLabel.getContentSize()));
        addChild(bitmapAtlasLabel, 2, 12);

        // スコア累計
        sprite = CCSprite.sprite(GameClearLayer.resultImages[10]);
        sprite.setScale(scale);
        sprite.setPosition(getRightOffsetPoint(582, 384, sprite.getContentSize()));
        addChild(sprite, 2, 13);
    }

    /**
     *  ゲーム終了
     */
    public void gameEnd(Object sender) {
        // The scene change runs from the scheduled callback, and gameEndMain unschedules itself so
        // it runs once.
        schedule("gameEndMain", 0.1f);
        SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.se_game_jingle_result);
        // Blocks further taps on either button while the scene change is pending.
        menu.setIsTouchEnabled(false);
    }

    /**
     *  ゲーム終了
     */
    public void gameEndMain(float dt) {
        // Unscheduled first so the interval timer does not call this again.
        unschedule("gameEndMain");
        CCScene scene = SendResultLayer.createScene();
        CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(1, scene));
    }

    /**
     *  次のステージへ
     */
    public void nextStage(Object sender) {
    	schedule("nextStageMain", 0.1f);
        SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.se_game_jingle_result);
        menu.setIsTouchEnabled(false);
    }

    /**
     *  次のステージへ
     */
    public void nextStageMain(float dt) {
        unschedule("nextStageMain");
        // Advances the shared stage index before the game-start scene is built; GameClearLayer
        // keeps its own copy for onExit, so it still releases this stage's title texture.
        Common.playerScore++;
        CCScene scene = GameStartLayer.createScene();
        CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(1, scene));
    }
}
