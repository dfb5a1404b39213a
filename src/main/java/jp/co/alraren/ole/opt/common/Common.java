/*
 * Holds public static mutable state that any class can read or write: score, combo, stage,
 * settings, sound and pause flags, and fixed design dimensions.
 */
package jp.co.alraren.ole.opt.common;

import java.util.Map;

public class Common {

	// ２倍のサイズ
	public static final float designWidth = 960;
	public static final float designHeight = 640;

	public static int playerScore;
	public static int comboCount;
	public static int stageNumber;
	public static Map sharedSettings;
	public static boolean soundEnabled;
	public static boolean musicEnabled;

	public static boolean tutorialShown = false;

	public static boolean paused = false;

	public static boolean debugMode = false;
}
