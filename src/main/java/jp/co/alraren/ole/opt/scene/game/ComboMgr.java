/*
 * Tracks the combo count and, in the roll and wroll modes, a countdown shown beside it. GameLayer
 * offers one add method per mode, and each node is added through the methods for the modes where
 * it appears. The shared background goes to all three modes, the count label to normal mode only,
 * and the time background, time label and comboLabel to the two roll modes. checkComboGoal counts
 * toward StageXml.maxCombo, while addCombo, tickTimer and getComboCount serve the roll modes.
 * resetForMode swaps textures and timers between modes.
 */
package jp.co.alraren.ole.opt.scene.game;

import jp.co.alraren.ole.opt.loadapi.StageXml;
import jp.co.alraren.ole.opt.scene.GameLayer;

import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCBitmapFontAtlas;

public class ComboMgr extends DefaultManager {

	/** combo images */
	private static final String[] comboImage = {
		"image/combo-hd.png"
	};
	/**
	 * Indexes 0, 1 and 2 match the mode passed to resetForMode and pick that mode's combo
	 * background; index 3 is the time background.
	 */
	public static final String[] comboImages = {
		"image/combo-hd.png",
		"image/combo-rmode-hd.png",
		"image/combo-wrmode-hd.png",
		"image/combo-time-hd.png"
	};
	/** combo number */
	private int comboCount;
	
	/** combo bg */
	private ComboBg comboBg;
	/** combo label */
	private CCBitmapFontAtlas comboCountLabel;
	
	/**
	 * Background behind the countdown, added only for the roll modes.
	 */
	private ComboBg timeBg;
	/** combo label for rensa/wrensa mode */
	private CCBitmapFontAtlas comboLabel;
	
	/** time label */
	private CCBitmapFontAtlas timeLabel;
	/**
	 * Remaining units of the countdown, loaded from a settings map's time entry; tickTimer lowers
	 * it by one per call.
	 */
	private int timeLeft;
	
	/**
	 * constractor.
	 * @param	prm_clipNode	clip node
	 * @param	prm_baseScale	scale
	 */
	public ComboMgr(GameLayer prm_clipNode, float prm_baseScale) {
		// Both loops preload textures. combo-hd.png appears in both arrays, so the second addImage
		// call for it returns the cached texture.
		super(prm_clipNode, prm_baseScale);
		// load images
		int imgLength = comboImage.length;
		for (int idx = 0; idx < imgLength; idx++) {
			CCTextureCache.sharedTextureCache().addImage(comboImage[idx]);
		}			
		// combo images
		imgLength = comboImages.length;
		for (int idx = 0; idx < imgLength; idx++) {
			CCTextureCache.sharedTextureCache().addImage(comboImages[idx]);
		}			
		// combo background
		this.comboBg = new ComboBg(
				CCTextureCache.sharedTextureCache().addImage(comboImage[0]));
		comboBg.setScale(prm_baseScale);
		comboBg.setPosition(
				toSpritePosition(
						288, 0,
						comboBg.getContentSize()));
		// The same background node is added for all three modes with one tag, so one visibility or
		// texture change applies in every mode.
		prm_clipNode.addNormalModeChild(comboBg, 11, 87877);
		prm_clipNode.addRollModeChild(comboBg, 11, 87877);
		prm_clipNode.addWRollModeChild(comboBg, 11, 87877);

		// combo label
		this.comboCountLabel =
			CCBitmapFontAtlas.bitmapFontAtlas("0", "image/num/num_combo-hd.fnt");
		comboCountLabel.setScale(prm_baseScale);
		comboCountLabel.setPosition(
				toScreenPoint(
						384,
						34));
		// The count label exists only in normal mode; the roll modes show comboLabel at the same
		// design point (384, 34) instead.
		prm_clipNode.addNormalModeChild(comboCountLabel,
				11,
				784524);		
		
		// for rensa/wrensa mode
		// time background
		this.timeBg = new ComboBg(
				CCTextureCache.sharedTextureCache().addImage(comboImages[3]));
		timeBg.setScale(prm_baseScale);
		timeBg.setPosition(
				toSpritePosition(
						140, 0,
						timeBg.getContentSize()));
		// z 10 places the time background below the z 11 combo nodes.
		prm_clipNode.addRollModeChild(timeBg, 10, 87877);
		prm_clipNode.addWRollModeChild(timeBg, 10, 87877);
		
		// Starts empty; addCombo fills it with the running count.
		this.comboLabel = CCBitmapFontAtlas.bitmapFontAtlas("", "image/num/num_combo_r_wr-hd.fnt");
		comboLabel.setScale(prm_baseScale);
		comboLabel.setPosition(
				toScreenPoint(
						384,
						34));
		prm_clipNode.addRollModeChild(comboLabel, 11, 76458);
		prm_clipNode.addWRollModeChild(comboLabel, 11, 76458);
		
		// The cast unboxes the map value, so a missing time entry throws here.
		timeLeft = (Integer) StageXml.comboSettings.get("time");
		// time label
		this.timeLabel =
				CCBitmapFontAtlas.bitmapFontAtlas(
						String.format("%d", timeLeft), "image/num/num_combo-hd.fnt");
		timeLabel.setScale(prm_baseScale);
		timeLabel.setPosition(
				toScreenPoint(
						234, 34));
		prm_clipNode.addRollModeChild(timeLabel, 10, 99856);
		prm_clipNode.addWRollModeChild(timeLabel, 10, 99856);
		// Clears the count and hides the normal-mode label and the shared background until the
		// first combo.
		resetCombo();
	}
	
	/**
	 * add combo.
	 */
	public void addCombo() {
		// Roll-mode counter: shows the shared background, adds one and writes the count to
		// comboLabel, with no upper limit.
		comboBg.setVisible(true);
		comboCount++;
		comboLabel.setString(String.format("%d", comboCount));
	}
	
	// for rensa/wrensa
	public void resetForMode(int prm_mode) {
		// resetCombo runs first for every mode, so each case starts from a zero count and a hidden
		// background.
		resetCombo();
		switch (prm_mode) {
		// Mode 0 only swaps back the normal background; the timer and the roll-mode labels keep
		// their values.
		case 0:
			comboBg.setTexture(
					CCTextureCache.sharedTextureCache().addImage(comboImages[0]));
			break;
		case 1:
			comboCount = 0;
			comboBg.setTexture(
					CCTextureCache.sharedTextureCache().addImage(comboImages[1]));
			comboBg.setVisible(false);
			// Mode 1 takes its countdown from comboSettings, and mode 2 from wComboSettings; both
			// clear comboLabel and show the new time.
			timeLeft = (Integer) StageXml.comboSettings.get("time");
			comboLabel.setString("");
			timeLabel.setString(String.format("%d", timeLeft));
			break;
		case 2:
			comboCount = 0;
			comboBg.setTexture(CCTextureCache.sharedTextureCache().addImage(comboImages[2]));
			comboBg.setVisible(false);
			timeLeft = (Integer) StageXml.wComboSettings.get("time");
			comboLabel.setString("");
			timeLabel.setString(String.format("%d", timeLeft));
			break;
		}		
	}
	// for rensa/wrensa
	public boolean tickTimer(float deltaTime) {
		// minus time
		timeLeft--;
		// Each call removes one unit, so the caller's call rate sets how long the countdown lasts.
		timeLabel.setString(String.format("%d", timeLeft));
		// Returns true once the count reaches zero or below; for example, a time of 3 ends on the
		// third call.
		return timeLeft <= 0 ? true : false;
	}
	// for rensa/wrensa
	public int getComboCount() {
		// Current count, which both addCombo and checkComboGoal raise.
		return comboCount;
	}
	
	/**
	 * check combo.
	 * @return	true: goal, false: non goal
	 */
	public boolean checkComboGoal() {
		boolean result = true; // goal
		
		// Counts only while below the goal, so this method never raises the count past maxCombo.
		if (comboCount < StageXml.maxCombo) {
			comboCountLabel.setVisible(true);
			comboBg.setVisible(true);
			comboCount++;
			comboCountLabel.setString(String.format("%d", comboCount));
		}
		// The goal is reached when the count is at least maxCombo. With maxCombo 3, the counts go
		// 1, 2, 3, and only the third call returns true.
		result = comboCount < StageXml.maxCombo ? false : true;
		
		return result;
	}
	
	/**
	 * Zeroes the count and hides the normal-mode label and the shared background; comboLabel and
	 * the timer are left unchanged.
	 */
	public void resetCombo() {
		comboCount = 0;
		comboCountLabel.setString("");
		comboCountLabel.setVisible(false);
		comboBg.setVisible(false);
		
	}
}
