/*
 * The result screen. It shows the combo count and offers three actions: posting to Twitter,
 * sending to an online ranking, or returning to the title. createScene fits a 3:2 content layer
 * into the display. setupLayout draws the background, the score and a three-button menu, and greys
 * out the ranking button when a saved ranking exists and the score does not beat its high score.
 * The Twitter and ranking buttons lock the menu, set actionStarted and start a per-frame fade of
 * darkLayer; when the fade finishes, the matching dialog layer is added on top. Those dialogs undo
 * the lock on close, while the title button opens a BlackLayer confirmation instead.
 */
package jp.co.alraren.ole.opt.scene;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import jp.co.net.fun.ole.jnilib.ScoreXmlHandler;
import jp.co.net.fun.ole.jnilib.XmlFetcher;
import jp.co.alraren.ole.opt.R;
import jp.co.alraren.ole.opt.common.Common;
import jp.co.alraren.ole.opt.utils.Utils;

import org.cocos2d.layers.CCColorLayer;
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
import org.cocos2d.types.ccColor4B;

public class SendResultLayer extends SceneLayer {

    // リソースパス
    public static final String[] resultImages = {
            "image/bg_result-hd.jpg",                   // 結果画面背景
            "image/bg_result_score-hd.png",             // トータルスコア背景 1
            "image/num/num_totalscore_sign01_result-hd.png",  // トータルスコア背景 2
            "image/bt/bt_twitter-hd.png",               // Twitterボタン通常
            "image/bt/bt_twitter_on-hd.png",            // Twitterボタン押下
            "image/bt/bt_oreslot_result-hd.png",        // オレスロ送信ボタン通常
            "image/bt/bt_oreslot_result_on-hd.png",     // オレスロ送信ボタン押下
            "image/bt/bt_result_title-hd.png",          // タイトルに戻るボタン通常
            "image/bt/bt_result_title_on-hd.png",       // タイトルに戻るボタン押下
    };
    /**
     * Shared by all three dialog classes and released with resultImages in onExit.
     */
    public static final String[] dialogImages = {
            "image/bg_result_Dbox-hd.png",              // ダイアログ本体
            "image/bt/bg_result_Dbox_cancel-hd.png",    // キャンセル通常
            "image/bt/bg_result_Dbox_cancel_on-hd.png", // キャンセル押下
            "image/bt/bg_result_Dbox_ok-hd.png",        // OK通常
            "image/bt/bg_result_Dbox_ok_on-hd.png",     // OK押下
    };
    public static final String totalScoreFontPath = "image/num/num_totalscore-hd.fnt";

    // メッセージ
    public static final String offlineMessage = "ネットワークに接続してください。";
    /**
     * %d takes an integer count; nothing in this file formats it.
     */
    public static final String shareTextFormat = "私は「おしりペンペン世界大会」で、ある姉妹のおしりを%d回もペンペンしちゃいました。 #OPT_worldchampionship";

    /**
     * Set when a Twitter or ranking dialog starts to fade in, and cleared by those dialogs' close
     * handlers. While it is true, all three button handlers do nothing.
     */
    public boolean actionStarted = false;

    public CCMenuItemImage oresloButton = null;
    public CCMenuItemImage twitterButton = null;
    public CCMenu menu = null;
    /**
     * A full-screen black overlay. Its opacity, stepped from 0 up to 120, is the dimming shown
     * behind the dialogs.
     */
    CCColorLayer darkLayer = null;

    /**
     * コンストラクタ
     */
    protected SendResultLayer(float x, float y, int width, int height) {
        super(x, y, width, height);
        // レイアウト設定
        setupLayout();
    }

    /**
     * シーン作成
     */
    public static CCScene createScene() {
        // イベント受け取るノード
        CCScene scene = CCScene.node();

        // コンテント用レイヤ
        // 画面に収まる 3:2 のサイズを求める
        int width;
        int height = 0;
        CGSize size = CCDirector.sharedDirector().displaySize();
        int dw = (int) size.width;
        int dh = (int) size.height;
        // Grows a 3:2 size until either side reaches the display. For example, on 800x480 the loop
        // stops when height hits 480 with width 720. That gives x = 40 and y = 0, centring the
        // layer with bars at the sides.
        for (width = 0; width < dw && height < dh; width += 3, height += 2) {
        }
        int x = (dw - width) / 2;
        int y = (dh - height) / 2;
        SendResultLayer contentLayer = new SendResultLayer(x, y, width, height);

        // このシーンに追加
        scene.addChild(contentLayer);

        // シーン作成終了
        return scene;
    }

    /**
     * レイアウト設定
     */
    private void setupLayout() {

        CCSprite img;

        // ランキングXML存在チェック オレスロ送信ボタン有効チェック用
        boolean existsRanking = false;
        // Only FileNotFoundException is caught. A missing file leaves existsRanking false, and it
        // becomes true only after the file has been read and parsed.
        try {
            FileInputStream fis = CCDirector.theApp.openFileInput("ranking.xml");
            String readString = Utils.readStream(fis);
            Utils.log("readString = " + readString);
            XmlFetcher.parseRankingXml(readString);
            existsRanking = true;
        } catch (FileNotFoundException e) {
        }

        scale = getScreenScale();

        // 背景とスコア枠を追加
        img = CCSprite.sprite(resultImages[0]);
        img.setScale(scale);
        img.setPosition(toScreenPointPlusHalfSize(0, 0, img.getContentSize()));
        addChild(img, 0, 0);

        img = CCSprite.sprite(resultImages[1]);
        img.setScale(scale);
        img.setPosition(toScreenPointPlusHalfSize(136, 0, img.getContentSize()));
        addChild(img, 1, 1);

        img = CCSprite.sprite(resultImages[2]);
        img.setScale(scale);
        img.setPosition(toScreenPointPlusHalfSize(642, 214, img.getContentSize()));
        addChild(img, 2, 2);

        // ボタン作成
        twitterButton = CCMenuItemImage.item(
                resultImages[3], resultImages[4], resultImages[3], this, "showTwitter");
        // Below, this button is set to opacity 64 and disabled when a ranking exists and the combo
        // does not exceed ScoreXmlHandler.highScore. Equal counts also disable it: with highScore
        // 50, a combo of 50 greys it out while 51 keeps it active. Without a saved ranking it is
        // left enabled.
        oresloButton = CCMenuItemImage.item(
                resultImages[5], resultImages[6], resultImages[5], this, "showOreslo");
        CCMenuItemImage titleButton = CCMenuItemImage.item(
                resultImages[7], resultImages[8], resultImages[7], this, "toTitle");

        twitterButton.setScale(scale);
        oresloButton.setScale(scale);
        titleButton.setScale(scale);

        CGSize buttonSize;
        buttonSize = twitterButton.getContentSize();
        twitterButton.setPosition(toScreenPointPlusHalfSize(208, 408, buttonSize));
        buttonSize = oresloButton.getContentSize();
        oresloButton.setPosition(toScreenPointPlusHalfSize(508, 408, buttonSize));
        buttonSize = titleButton.getContentSize();
        titleButton.setPosition(toScreenPointPlusHalfSize(278, 538, buttonSize));

        // コンボ数が1位更新していない場合、オレスロ送信できない
        if (existsRanking && Common.comboCount <= ScoreXmlHandler.highScore) {
            // bg disable
            oresloButton.setOpacity(64);
            // event disable
            oresloButton.setIsEnabled(false);
        }

        // メニュー作成
        menu = CCMenu.menu(twitterButton, oresloButton, titleButton);
        // The menu sits at the origin, so each button keeps its own screen position.
        menu.setPosition(0, 0);
        addChild(menu, 3, 3);

        // トータルスコア
        String atlasString = String.format("%d", Common.comboCount);
        // The total is the plain decimal combo count drawn with the bitmap score font.
        CCBitmapFontAtlas label = CCBitmapFontAtlas.bitmapFontAtlas(atlasString, totalScoreFontPath);
        label.setScale(scale);
        label.setPosition(toScreenPointMinusHalfSize(640, 210, label.getContentSize()));
        addChild(label, 4, 4);

        // オーバーレイ用レイヤを作成
        darkLayer = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 0));
        // Added last at z 5, so when dimmed it covers the background, score and menu. Dialog
        // layers added at z 6 draw above it.
        addChild(darkLayer, 5, 5);

    }

    /**
     * 暗くする処理 削除
     */
    public void hideDarkLayer() {
        // Only hides the overlay; it stays a child and can be faded in again.
        darkLayer.setOpacity(0);
    }

    /**
     * 暗くする処理 オレスロ用
     * 
     * @param dt dt
     */
    public void darkOreslo(float dt) {
        int opacity = darkLayer.getOpacity();
        // Adds 5 per frame starting from 0, so 24 ticks reach 120. The 25th tick unschedules the
        // fade and adds the dialog, so only one dialog is created per fade.
        if (opacity < 120) {
            opacity += 5;
            darkLayer.setOpacity(opacity);
        } else {
            unschedule("darkOreslo");
            // The ranking dialog brings its own black tint of alpha 120 on top of darkLayer.
            addChild(new SendResultLayer$OresloLayer(this, ccColor4B.ccc4(0, 0, 0, 120), this, scale), 6, 6);
        }
    }

    /**
     * 暗くする処理 Twitter用
     * 
     * @param dt dt
     */
    public void darkTwitter(float dt) {
        int opacity = darkLayer.getOpacity();
        if (opacity < 120) {
            opacity += 5;
            darkLayer.setOpacity(opacity);
        } else {
            unschedule("darkTwitter");
            // The Twitter dialog's tint has alpha 0, so only darkLayer darkens the screen behind
            // it.
            addChild(new SendResultLayer$TwitterLayer(this, ccColor4B.ccc4(0, 0, 0, 0), this, scale), 6, 6);
        }
    }

    /**
     * 初期化
     */
    @Override
    public void onEnter() {
        // While the director is paused, both the preloading and super.onEnter are skipped.
        if (CCDirector.sharedDirector().getIsPaused() == false) {
            // オーディオのプリロード
            SoundEngine.sharedEngine().preloadSound(CCDirector.theApp, R.raw.bgm_result_loop);
            SoundEngine.sharedEngine().preloadEffect(CCDirector.theApp, R.raw.se_select);

            super.onEnter();
        }
    }

    /**
     * 初期化終了時の処理
     */
    @Override
    public void onEnterTransitionDidFinish() {
        // Under the same pause check, the result BGM starts looping only after the entry
        // transition has finished.
        if (CCDirector.sharedDirector().getIsPaused() == false) {
            super.onEnterTransitionDidFinish();

            // BGM 再生
            SoundEngine.sharedEngine().playSound(CCDirector.theApp, R.raw.bgm_result_loop, true);
        }
    }

    /**
     * 終了処理
     */
    @Override
    public void onExit() {
        // 画像リソース破棄
        for (int i = 0; i < resultImages.length; i++) {
            // addImage returns the cached texture, loading it if it is absent. Its GL texture is
            // released before the cache entry is removed.
            CCTextureCache.sharedTextureCache().addImage(resultImages[i])
                    .releaseTexture(CCDirector.gl);
            CCTextureCache.sharedTextureCache().removeTexture(resultImages[i]);
        }
        for (int i = 0; i < dialogImages.length; i++) {
            CCTextureCache.sharedTextureCache().addImage(dialogImages[i]).releaseTexture(
                    CCDirector.gl);
            CCTextureCache.sharedTextureCache().removeTexture(dialogImages[i]);
        }

        // オーディオ解放
        SoundEngine.sharedEngine().realesSound(R.raw.bgm_result_loop);

        super.onExit();
    }

    /**
     * アクション 開始直前
     * 
     * @param sender sender
     */
    public void showOreslo(Object sender) {
        // The flag, together with the disabled menu, keeps a second tap from starting a second
        // fade and a second dialog.
        if (!actionStarted) {
            // disable menu
            menu.setIsTouchEnabled(false);

            // SE 再生
            SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.se_select);

            // Scheduled by name with no interval, so darkOreslo runs every frame until it
            // unschedules itself.
            schedule("darkOreslo");

            // オーバーレイ用レイヤは一度薄くする
            darkLayer.setOpacity(0);
            actionStarted = true;
        }
    }

    /**
     * アクション 開始直前
     * 
     * @param sender sender
     */
    public void showTwitter(Object sender) {
        if (!actionStarted) {
            // disable menu
            menu.setIsTouchEnabled(false);

            // SE 再生
            SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.se_select);

            // Runs darkTwitter every frame until that method unschedules itself at opacity 120.
            schedule("darkTwitter");

            // オーバーレイ用レイヤは一度薄くする
            darkLayer.setOpacity(0);

            actionStarted = true;
        }
    }

    /**
     * アクション 開始直前
     * 
     * @param sender sender
     */
    public void toTitle(Object sender) {
        // Unlike the other two handlers, this one does not set actionStarted. The disabled menu is
        // what blocks further taps, and the BlackLayer at z 1000 draws above every other child.
        if (!actionStarted) {
            // SE 再生
            SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.se_select);

            // User Interaction 無効化
            addChild(new SendResultLayer$BlackLayer(this, "タイトルに戻ります。", "よろしいですか？"), 1000, 1000);
            menu.setIsTouchEnabled(false);
        }
    }

    /**
     * タイトル シーン 開始
     * 
     * @param dt dt
     */
    public void toTitleMain(float dt) {
        // タイトルに遷移
        unschedule("toTitleMain");
        // The selector unschedules itself first, so a by-name schedule of toTitleMain fires only
        // once. The title scene then fades in over 1 s.
        CCScene scene = TitleLayer.createScene();
        CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(1.0f, scene));
    }
}
