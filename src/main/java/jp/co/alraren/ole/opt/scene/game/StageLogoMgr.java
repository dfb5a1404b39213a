/*
 * Preloads every stage, timer and mode logo texture into the shared cache, then builds the four
 * logo sprites the game screen shows and hands them to the GameLayer's mode groups. The stage logo
 * joins only the normal-mode group, the mode logo both roll-mode groups, the timer logo all three,
 * and the alert sprite goes straight onto the layer, hidden. After that, setMode swaps textures to
 * match the current mode, and showAlert, pauseAlert and resumeAlert drive the alert's blinking.
 */
package jp.co.alraren.ole.opt.scene.game;

import jp.co.alraren.ole.opt.scene.GameLayer;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;

/**
 * ゲーム画面のステージやアラートのロゴを管理するクラスです.
 * 
 */
public class StageLogoMgr extends DefaultManager {
	/** ステージ画像のパス. */
	public static final String[] stageImages = new String[] {
		"image/stage1-hd.png",
		"image/stage2-hd.png",
		"image/stage3-hd.png",
		"image/stage4-hd.png",
		"image/stage5-hd.png",
	};
	
	/** タイマー画像のパス. */
	public static final String[] timeLogoImages = new String[] {
		"image/time_logo01-hd.png",
		"image/time_logo02-hd.png",
		"image/time_logo03-hd.png",
		"image/time_logo_alert-hd.png",
	};

	/** モード画像のパス. */
	public static final String[] modeImages = new String[] {
		"image/rmode-hd.png",
		"image/wrmode-hd.png",
	};
	
	/** ステージ. */
	private StageLogo stageLogo;
	/** タイマー. */
	private PenPenLogo penPenLogo;
	/** モード. */
	private ModeLogo modeLogo;
	/** アラート. */
	private CCSprite alertLogo;
	
	/**
	 * ステージを初期化します.
	 * 
	 * @param layer ゲーム画面
	 * @param scale スケール
	 * @param aStageNumber ステージ番号
	 */
	public StageLogoMgr(final GameLayer layer, final float scale, final int aStageNumber) {
		super(layer, scale);
		
		// Loading every image now means the texture swaps in setMode later get textures that are
		// already in the cache.
		int len = stageImages.length;
		for (int i = 0; i < len; i++) {
			CCTextureCache.sharedTextureCache().addImage(stageImages[i]);
		}
		
		len = timeLogoImages.length;
		for (int i = 0; i < len; i++) {
			CCTextureCache.sharedTextureCache().addImage(timeLogoImages[i]);
		}
		
		len = modeImages.length;
		for (int i = 0; i < len; i++) {
			CCTextureCache.sharedTextureCache().addImage(modeImages[i]);
		}
		
		// ステージを表示する
		stageLogo = new StageLogo(CCTextureCache.sharedTextureCache().addImage(stageImages[aStageNumber]));
		// The stage image above is picked with aStageNumber as a zero-based index, so it must be 0
		// to 4: 0 shows stage1-hd.png.
		stageLogo.setScale(scale);
		stageLogo.setPosition(toSpritePosition(196, 538, stageLogo.getContentSize()));
		layer.addNormalModeChild(stageLogo, 0xB, 25233);
		
		// 時計マークの表示
		penPenLogo = new PenPenLogo(CCTextureCache.sharedTextureCache().addImage(timeLogoImages[0]));
		penPenLogo.setScale(scale);
		penPenLogo.setPosition(toSpritePosition(12, 524, penPenLogo.getContentSize()));
		layer.addNormalModeChild(penPenLogo, 0xB, 55888);
		// The timer logo is registered with all three mode groups so it shows in every mode.
		layer.addRollModeChild(penPenLogo, 0xB, 55888);
		layer.addWRollModeChild(penPenLogo, 0xB, 55888);
		
		// モード
		modeLogo = new ModeLogo(CCTextureCache.sharedTextureCache().addImage(modeImages[0]));
		modeLogo.setScale(scale);
		modeLogo.setPosition(toSpritePosition(194, 538, modeLogo.getContentSize()));
		// The mode logo joins only the two roll groups and sits at nearly the stage logo's spot
		// (194 vs 196), so roll modes show it where normal mode shows the stage.
		layer.addRollModeChild(modeLogo, 0xB, 54756);
		layer.addWRollModeChild(modeLogo, 0xB, 54756);

		// アラート
		alertLogo = CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage(timeLogoImages[3]));
		alertLogo.setScale(scale);
		alertLogo.setPosition(toSpritePosition(8, 520, alertLogo.getContentSize()));
		// It stays hidden until showAlert, and z-order 0xC draws it above the 0xB logos.
		alertLogo.setVisible(false);
		layer.addChild(alertLogo, 0xC, 33333);
	}
	
	/** アラートを表示して点滅させます. */
	public void showAlert() {
		alertLogo.setVisible(true);
		// Each blink fades out over 0.1 s and back in over 0.1 s, so the full cycle takes 0.2 s
		// and repeats until paused.
		alertLogo.runAction(CCRepeatForever.action(CCSequence.actions(
				CCFadeOut.action(0.1F),
				CCFadeIn.action(0.1F))));		
	}
	
	/** モードに合わせてロゴを切り替えます. */
	public void setMode(int aMode) {
		// aMode 1 shows rmode-hd.png and time_logo02, and 2 shows wrmode-hd.png and time_logo03.
		switch (aMode) {
		case 1:
			modeLogo.setTexture(CCTextureCache.sharedTextureCache().addImage(modeImages[0]));
			penPenLogo.setTexture(CCTextureCache.sharedTextureCache().addImage(timeLogoImages[aMode]));
			break;
		case 2:
			modeLogo.setTexture(CCTextureCache.sharedTextureCache().addImage(modeImages[1]));
			penPenLogo.setTexture(CCTextureCache.sharedTextureCache().addImage(timeLogoImages[aMode]));
			break;
		default:
			// Other modes change only the timer logo: 0 gives time_logo01, 3 gives the alert
			// image, and a value outside 0 to 3 throws ArrayIndexOutOfBoundsException.
			penPenLogo.setTexture(CCTextureCache.sharedTextureCache().addImage(timeLogoImages[aMode]));
			break;
		}
	}

	public void pauseAlert() {
		// This freezes the blink where it is, and resumeAlert continues it from that point.
		alertLogo.pauseSchedulerAndActions();
	}
	
	public void resumeAlert() {
		alertLogo.resumeSchedulerAndActions();
	}

}
