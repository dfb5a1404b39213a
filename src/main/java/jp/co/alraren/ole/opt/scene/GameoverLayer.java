/*
 * Game-over overlay that sits on top of the game layer. It fades in a black tint, then builds a
 * result panel that shows StageXml.clearTarget, Common.stageNumber and Common.comboCount. After a
 * further delay it adds Common.stageNumber into Common.comboCount, redraws that figure and turns
 * on the end button. Pressing the button plays a sound and fades to the SendResultLayer scene. The
 * lookups depend on fixed tags: the result layer is child tag 1, its menu is tag 5 and the total
 * label is tag 10.
 */
package jp.co.alraren.ole.opt.scene;

import jp.co.alraren.ole.opt.R;
import jp.co.alraren.ole.opt.common.Common;
import jp.co.alraren.ole.opt.loadapi.StageXml;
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
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

/**
 * ゲームオーバーレイヤー
 */
public class GameoverLayer extends CustomColorLayer {

	/** リソースイメージパス */
	static final String[] imagePaths = {
			"image/bg_result-hd.png",
			"image/tx_result_gameover-hd.png",
			"image/tx_result_ss-hd.png",
			"image/tx_result_ts-hd.png",
			"image/bt/bt_result_end-hd.png",
			"image/bt/bt_result_end_on-hd.png",
			"image/num/num_totalscore_sign01-hd.png",
			"image/num/num_cs_sign01-hd.png",
			"image/num/num_cs-hd.fnt",
			"image/num/num_ss_big-hd.fnt",
			"image/num/num_totalscore-hd.fnt",
	};

	/** メインゲームレイヤー */
	private GameLayer gameLayer;
	/** リザルトレイヤー */
	private ResultLayer resultLayer;

	/**
	 * コンストラクタ
	 * @param gameLayer		メインゲームレイヤー
	 * @param scale			スケール
	 */
	public GameoverLayer(GameLayer gameLayer, float scale) {
		super(gameLayer, scale);

		// メインゲームレイヤーにゲームオーバーレイヤーを登録
		gameLayer.addChild(this, 300, 300);

		// 背景色黒で半透明
		this.setColor(ccColor3B.ccc3(0, 0, 0));
		// Starting at opacity 0 lets callbackDarker fade the tint in from fully clear.
		this.setOpacity(0);

		// Each tick adds 4, so opacity reaches the cap of 120 after 30 ticks, which is about 1.5
		// seconds.
		this.schedule("callbackDarker", 0.05f);

		// メインゲームへの参照を保持
		this.gameLayer = gameLayer;

		// 終了ボタン効果音の事前読み込み
		SoundEngine.sharedEngine().preloadEffect(CCDirector.theApp, R.raw.se_game_1);
 	}

	/**
	 * リザルトレイヤークラス
	 */
	public class ResultLayer extends CustomColorLayer {
		/**
		 * Kept in a field so gameEnd can turn touch off again after the first tap.
		 */
		private CCMenu menu;

		/**
		 * Builds every sprite and label at once, using fixed design coordinates and fixed child
		 * tags. Tag 10 on the total label and tag 5 on the menu are what addTotalScore looks up
		 * later.
		 */
		public ResultLayer(ccColor4B color, SceneLayer gameLayer, float scale) {
			super(color, gameLayer, scale);

			/** 背景画像 */
			CCSprite bgSprite = CCSprite.sprite(imagePaths[0]);
			bgSprite.setScale(scale);
			bgSprite.setPosition(getRightOffsetPoint(196, 36, bgSprite.getContentSize()));
			this.addChild(bgSprite, 1, 1);

			/** GAMEOVER */
			CCSprite textGameover = CCSprite.sprite(imagePaths[1]);
			textGameover.setScale(scale);
			textGameover.setPosition(getRightOffsetPoint(268, 92, textGameover.getContentSize()));
			this.addChild(textGameover, 2, 2);

			/** ステージスコア */
			CCSprite textSs = CCSprite.sprite(imagePaths[2]);
			textSs.setScale(scale);
			textSs.setPosition(getRightOffsetPoint(240, 190, textSs.getContentSize()));
			this.addChild(textSs, 2, 3);

			/** トータル */
			CCSprite textTs = CCSprite.sprite(imagePaths[3]);
			textTs.setScale(scale);
			textTs.setPosition(getRightOffsetPoint(240, 320, textTs.getContentSize()));
			this.addChild(textTs, 3, 4);

			/** 終了ボタン */
			CCMenuItemImage endButton = CCMenuItemImage.item(imagePaths[4], imagePaths[5], imagePaths[4], this, "gameEnd");
			endButton.setScale(scale);
			endButton.setPosition(
					getRightOffsetPoint(378, 468, endButton.getContentSize()));
			this.menu = CCMenu.menu(endButton);
			this.menu.setPosition(0, 0);
			// Touch stays off until addTotalScore has updated the total, so the scene cannot be
			// left before the new figure is shown.
			this.menu.setIsTouchEnabled(false);
			this.addChild(this.menu, 2, 5);

			// トータルスコア記号
			CCSprite numberTsSign = CCSprite.sprite(imagePaths[6]);
			numberTsSign.setScale(scale);
			numberTsSign.setPosition(getRightOffsetPoint(642, 384, numberTsSign.getContentSize()));
			this.addChild(numberTsSign, 2, 6);

			// CS数値表示
			CCBitmapFontAtlas numberCs = CCBitmapFontAtlas.bitmapFontAtlas(
					String.format("%d", StageXml.clearTarget),
					imagePaths[8]);
			numberCs.setScale(scale);
			numberCs.setPosition(getLeftOffsetPoint(720, 264, numberCs.getContentSize()));
			this.addChild(numberCs, 2, 7);

			// CS記号表示
			CCSprite numberCsPlus = CCSprite.sprite(imagePaths[7]);
			numberCsPlus.setScale(scale);

			// Ｘ軸座標計算
			float positionX = numberCs.getPosition().x - (numberCs.getContentSize().width / 2) * scale -
					(numberCsPlus.getContentSize().width / 2) * scale;

			// Only the y of this helper's result is kept, because the next line replaces x with
			// the computed positionX. The sign's right edge then meets the left edge of the
			// clear-target number.
			numberCsPlus.setPosition(getLeftOffsetPoint(0, 264, numberCsPlus.getContentSize()));
			numberCsPlus.setPosition(positionX, numberCsPlus.getPosition().y);
			this.addChild(numberCsPlus, 2, 8);

			// １回のスコア
			CCBitmapFontAtlas numberSs = CCBitmapFontAtlas.bitmapFontAtlas(
					String.format("%d", Common.stageNumber),
					imagePaths[9]);
			numberSs.setScale(scale);

			// Ｘ軸座標計算
			positionX = numberCsPlus.getPosition().x - (numberCsPlus.getContentSize().width / 2) * scale -
					(numberSs.getContentSize().width / 2) * scale;
			// Same placement as the sign above: the number's right edge meets the sign's left
			// edge. It sits at design y 254 rather than 264.
			numberSs.setPosition(getLeftOffsetPoint(0, 254, numberSs.getContentSize()));
			numberSs.setPosition(positionX, numberSs.getPosition().y);
			this.addChild(numberSs, 2, 9);

			// トータルスコア
			CCBitmapFontAtlas numberTs = CCBitmapFontAtlas.bitmapFontAtlas(
					String.format("%d", Common.comboCount),
					imagePaths[10]);
			numberTs.setScale(scale);
			numberTs.setPosition(getLeftOffsetPoint(630, 380, numberTs.getContentSize()));
			this.addChild(numberTs, 2, 10);

			// 音楽
			if (!CCDirector.sharedDirector().getIsPaused()) {
				// Bgm設定
				SoundEngine.sharedEngine().preloadSound(CCDirector.theApp, R.raw.bgm_result);
				// Looped result music starts only when the director is not paused.
				SoundEngine.sharedEngine().playSound(CCDirector.theApp, R.raw.bgm_result, true);
			}
		}

		/**
		 * ゲーム終了ボタン押下
		 * @param sender
		 */
		public void gameEnd(Object sender) {
			// 終了処理を遅延実行し、効果音を再生
			this.schedule("gameEndMain", 0.1f);
			// The scene change is scheduled before the effect plays, so the 0.1-second delay gives
			// the effect time to start before the transition.
			SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.se_game_1);

			// ボタン無効にする
			this.menu.setIsTouchEnabled(false);
		}

		/**
		 * ゲーム終了メイン
		 */
		public void gameEndMain(float dt) {
			// Unscheduling straight away makes this delayed callback run only once.
			this.unschedule("gameEndMain");

			// 結果送信シーンに遷移
			CCScene scene = SendResultLayer.createScene();
			CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(1.0f, scene));
		}
	}

	/**
	 * 背景をFade-in
	 * @param dt
	 */
	public void callbackDarker(float dt) {
		// 背景色黒で半透明(opacity 0～120)
		this.setOpacity(this.opacity_ + 4);
		// 120 is a multiple of 4, so this check is first true on the 30th tick; setOpacity(120)
		// still clamps any overshoot.
		if (this.opacity_ >= 120) {
			Utils.log("test");
			this.setOpacity(120);

			// The result layer's own colour has alpha 0, so only this layer's dark tint shows
			// behind the panel.
			this.resultLayer =
					new ResultLayer(ccColor4B.ccc4(0, 0, 0, 0), gameLayer, scale);
			this.addChild(
					resultLayer, 1, 1);
			this.unschedule("callbackDarker");
			// Waits 20/25 = 0.8 seconds after the panel appears before updating the total.
			this.schedule("addTotalScore", 20.0f / 25);
		}
	}

	/**
	 * トータルスコア表示データ更新
	 */
	public void addTotalScore(float dt) {
		Utils.log("addTotalScore");
		// The running total is static state. For example, comboCount 500 plus stageNumber 120
		// gives 620. Because of the unschedule below, it is added once per game over.
		Common.comboCount += Common.stageNumber;

		CCBitmapFontAtlas numberTs =
				(CCBitmapFontAtlas)resultLayer.getChildByTag(10);
		numberTs.setString(
				String.format("%d", Common.comboCount));
		// The label is placed again because its content width changes with the number of digits.
		numberTs.setPosition(getLeftOffsetPoint(630, 380, numberTs.getContentSize()));

		this.unschedule("addTotalScore");

		// 終了ボタン有効
		((CCMenu)((ResultLayer)getChildByTag(1)).getChildByTag(5)).setIsTouchEnabled(true);
	}

	/**
	 * 終了処理
	 */
	@Override
	public void onExit() {
		Utils.log("GameOver.onExit()");

		// テクスチャを破棄して解放(画像8件分)
		for (int count = 0; count < 8; count++) {
			// addImage returns the cached texture, so its GL texture can be released before the
			// cache entry is removed.
			CCTextureCache.sharedTextureCache().addImage(imagePaths[count])
			.releaseTexture(CCDirector.gl);
			CCTextureCache.sharedTextureCache().removeTexture(imagePaths[count]);
		}

		// すべて削除
		this.removeAllChildren(true);

		// Children are removed before the superclass exit runs.
		super.onExit();
	}

}
