/*
 * Holds the parsed stage as static fields that StageHandler replaces at the start of each parse.
 * Scalars hold time, clear target, max combo and interval. String keys index the Combo and WCombo
 * settings and color ratio maps. SparseIntArrays map a mark's point to its ratio for Normal and
 * for each Combo and WCombo color.
 */
package jp.co.alraren.ole.opt.loadapi;

import android.util.SparseIntArray;

import java.util.HashMap;

public class StageXml
{

	// 下記タグに関するメンバ変数

	public static int stageTime;

	public static int clearTarget;

	public static int maxCombo;

	public static float interval;

	// Normal/Combo/WCombo マーク別設定ハッシュキー
	public static final String POINT_KEY = "point";

	/**
	 * Each key string equals the XML attribute name its value is read from.
	 */
	public static final String RATIO_KEY = "ratio";

	public static final String TIME_KEY = "time";

	public static final String COMBO_BONUS_KEY = "combo_bonus";

	public static final String MIN_COMBO_KEY = "min_combo";

	// Combo/WCombo マーク色別比率ハッシュキー

	public static final String WHITE_KEY = "white";

	public static final String PINK_KEY = "pink";

	public static final String RAINBOW_KEY = "rainbow";

	// Normal マーク別比率とポイント
	public static SparseIntArray normalMarks = new SparseIntArray();

	// Combo 設定
	public static HashMap comboSettings = new HashMap();

	// WCombo 設定
	public static HashMap wComboSettings = new HashMap();

	// Combo 各マーク比率
	public static HashMap<String, Integer> comboRatios = new HashMap();

	// Combo マーク色別比率とポイント
	public static SparseIntArray comboWhiteMarks = new SparseIntArray();

	public static SparseIntArray comboPinkMarks = new SparseIntArray();

	public static SparseIntArray comboRainbowMarks = new SparseIntArray();

	// WCombo 各マーク比率 キーは comboRatios と同様
	public static HashMap<String, Integer> wComboRatios = new HashMap();

	// WCombo マーク色別比率とポイント
	public static SparseIntArray wComboWhiteMarks = new SparseIntArray();

	public static SparseIntArray wComboPinkMarks = new SparseIntArray();

	public static SparseIntArray wComboRainbowMarks = new SparseIntArray();

}
