/*
 * Shows the score panel and rolls mark types. The constructor places the background, a label
 * showing StageXml.clearTarget, and a score label starting at 0. addScore and setScore change the
 * score and reposition its label, since that position depends on the label's width. pickRandomMark
 * draws from a weight table, and rollBasicMark, rollComboMark and rollWComboMark choose which
 * table, the combo ones by HandMgr.handType.
 */
package jp.co.alraren.ole.opt.scene.game;

import android.util.SparseIntArray;

import jp.co.alraren.ole.opt.common.Common;
import jp.co.alraren.ole.opt.loadapi.StageXml;
import jp.co.alraren.ole.opt.utils.Utils;

import org.cocos2d.extensions.scroll.CCClipNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.utils.javolution.MathLib;

public class ScoreBgMgr extends DefaultManager
{
	/**
	 * Type codes pickRandomMark returns after 9; passed to MarksMgr as types they show p10, p30
	 * and p77.
	 */
	public final static int MARK_TYPE_A = 10; // 10 Point
	public final static int MARK_TYPE_B = 11; // 30 Point 
	public final static int MARK_TYPE_C = 12; // 77 Point
	//目標スコアの設定
	protected CCBitmapFontAtlas clearLabel;
	//スコアの設定
	protected CCBitmapFontAtlas scoreLabel;

	public final static String[] bgImages = new String[] {
		"image/bg_score-hd.png" };
	private int score = 0;
	private ScoreBg scoreBg;

	public ScoreBgMgr(CCClipNode bodyLayer, float scale) {
		super(bodyLayer, scale);
		scoreBg = new ScoreBg(CCTextureCache.sharedTextureCache().addImage(
				bgImages[0]));
		scoreBg.setScale(scale);
		scoreBg.setPosition(toSpritePosition(
								480.0f, 0.0f, 
								scoreBg.getContentSize()));
		bodyLayer.addChild(scoreBg, 200, 21482);

		Utils.log("mClear = " + StageXml.clearTarget);
		clearLabel = 
			CCBitmapFontAtlas.bitmapFontAtlas(
					String.format("%d", StageXml.clearTarget),
					"image/num/num_cs-hd.fnt");
		clearLabel.setScale(scale);
		clearLabel.setPosition(clearLabelPosition());
		bodyLayer.addChild(clearLabel, 200, 358746);

		scoreLabel = 
			CCBitmapFontAtlas.bitmapFontAtlas(
				"0", "image/num/num_ss-hd.fnt");
		scoreLabel.setScale(scale);
		scoreLabel.setPosition(scoreLabelPosition());
		addScore(0);

		bodyLayer.addChild(scoreLabel, 200, 754631);
	}

	/**
	 * Builds cumulative thresholds from the weights and returns the first type whose threshold
	 * reaches the draw. Example: weights {1:50, 2:30, 10:20} give thresholds 50, 80 and 100, so
	 * draws 1 to 50 return 1, 51 to 80 return 2 and 81 to 100 return MARK_TYPE_A.
	 */
	public int pickRandomMark( SparseIntArray weights )
	{
		int mark1 = weights.get( 1, 0 );
		int mark2 = mark1 + weights.get( 2, 0 );
		int mark3 = mark2 + weights.get( 3, 0 );
		int mark4 = mark3 + weights.get( 4, 0 );
		int mark5 = mark4 + weights.get( 5, 0 );
		int mark6 = mark5 + weights.get( 6, 0 );
		int mark7 = mark6 + weights.get( 7, 0 );
		int mark8 = mark7 + weights.get( 8, 0 );
		int mark9 = mark8 + weights.get( 9, 0 );
		int markA = mark9 + weights.get( MARK_TYPE_A, 0 );
		// The weights for MARK_TYPE_B and MARK_TYPE_C are looked up under keys 30 and 77.
		int markB = markA + weights.get( 30, 0 );
		int markC = markB + weights.get( 77, 0 );

		// Both ends of the range can be drawn. A missing key weighs 0, so that mark is skipped.
		// With every weight 0 the draw is 1, which exceeds the total and takes the fallback.
		int random = MathLib.random( 1, Math.max( 1, markC ) );

		if ( random <= mark1 )
		{
			return 1;
		}
		else if ( random <= mark2 )
		{
			return 2;
		}
		else if ( random <= mark3 )
		{
			return 3;
		}
		else if ( random <= mark4 )
		{
			return 4;
		}
		else if ( random <= mark5 )
		{
			return 5;
		}
		else if ( random <= mark6 )
		{
			return 6;
		}
		else if ( random <= mark7 )
		{
			return 7;
		}
		else if ( random <= mark8 )
		{
			return 8;
		}
		else if ( random <= mark9 )
		{
			return 9;
		}
		else if ( random <= markA )
		{
			return MARK_TYPE_A;
		}
		else if ( random <= markB )
		{
			return MARK_TYPE_B;
		}
		else if ( random <= markC )
		{
			return MARK_TYPE_C;
		}

		// Fallback when random exceeds the total, as when every weight is 0.
		return 1;
	}
	
	/**
	 * Adds point, which may be 0 as in the constructor, then updates the text and repositions the
	 * label for its new width.
	 */
	public void addScore(int point) {
		score += point;
		scoreLabel.setString(String.format("%d",score));
		scoreLabel.setPosition(scoreLabelPosition());
	}
	
	public boolean checkClear()
	{
		Common.stageNumber = score;
		return (score >= StageXml.clearTarget);
	}

	/**
	 * x is the background's position plus half its scaled width, less 10 scaled units; y is a
	 * quarter of its scaled height plus 4 scaled units above that position. Subtracting half the
	 * label's scaled width then moves the label left by half of any width it gains. Example: scale
	 * 0.5 and width 200 give +45 in x before that shift.
	 */
	public CGPoint clearLabelPosition()
	{
		CGPoint bgPos = scoreBg.getPosition();
        CGSize bgsize = scoreBg.getContentSize();
        CGPoint labelPos = CGPoint.zero();
        labelPos.x = bgPos.x + (bgsize.width * scoreBg.getScale() / 2) - (10f * scoreBg.getScale());
        labelPos.y = bgPos.y + (bgsize.height * scoreBg.getScale() / 4) + (4f * scoreBg.getScale());
        return CGPoint.ccpSub(labelPos, 
                CGPoint.ccp(clearLabel.getContentSize().width * clearLabel.getScale() / 2, 0));
	}

	public void setScore(int num)
	{
		score = num;
		scoreLabel.setString( String.format( "%d", score ) );
		scoreLabel.setPosition(scoreLabelPosition());
	}
	
	/**
	 * Same x rule as clearLabelPosition, but y sits a quarter of the scaled height below the
	 * background's position, plus 5 scaled units.
	 */
	public CGPoint scoreLabelPosition()
	{
		CGPoint bgPos = scoreBg.getPosition();
        CGSize bgsize = scoreBg.getContentSize();
        CGPoint labelPos = CGPoint.zero();
        labelPos.x = bgPos.x + (bgsize.width * scoreBg.getScale() / 2) - (10f * scoreBg.getScale());
        labelPos.y = bgPos.y - (bgsize.height * scoreBg.getScale() / 4) + (5f * scoreBg.getScale());
        return CGPoint.ccpSub(labelPos, 
                CGPoint.ccp(scoreLabel.getContentSize().width * scoreLabel.getScale() / 2, 0));
	}
	
	public int rollBasicMark()
	{
		return pickRandomMark( StageXml.normalMarks );
	}
	
	/**
	 * Picks the combo weight table by the color last drawn into HandMgr.handType; an unknown color
	 * returns 1 without a draw.
	 */
	public int rollComboMark()
	{
		int mark;
		switch ( HandMgr.handType )
		{
		case HandMgr.TYPE_WHITE:
			mark = pickRandomMark( StageXml.comboWhiteMarks );
			break;
		case HandMgr.TYPE_PINK:
			mark = pickRandomMark( StageXml.comboPinkMarks );
			break;
		case HandMgr.TYPE_RAINBOW:
			mark = pickRandomMark( StageXml.comboRainbowMarks );
			break;
		default:
			mark = 1;
			break;
		}
		return mark;
	}
	
	/**
	 * Same as rollComboMark, but uses the wCombo tables.
	 */
	public int rollWComboMark()
	{
		int mark;
		switch ( HandMgr.handType )
		{
		case HandMgr.TYPE_WHITE:
			mark = pickRandomMark( StageXml.wComboWhiteMarks );
			break;
		case HandMgr.TYPE_PINK:
			mark = pickRandomMark( StageXml.wComboPinkMarks );
			break;
		case HandMgr.TYPE_RAINBOW:
			mark = pickRandomMark( StageXml.wComboRainbowMarks );
			break;
		default:
			mark = 1;
			break;
		}
		return mark;
	}
}
