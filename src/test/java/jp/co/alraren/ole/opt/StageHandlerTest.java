/*
 * Checks StageHandler by parsing stage XML built in the test through Xml.parse and reading the
 * StageXml and ButtonPlacements statics it fills. Each colour element holds one Marks whose ratio
 * is its point plus 100, so a table is right when it maps each expected point to point + 100. A
 * second, shorter parse checks that tables, settings, ratios and button positions from the first
 * parse do not remain.
 */
package jp.co.alraren.ole.opt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.SparseIntArray;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import jp.co.alraren.ole.opt.loadapi.ButtonPlacements;
import jp.co.alraren.ole.opt.loadapi.StageHandler;
import jp.co.alraren.ole.opt.loadapi.StageXml;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * StageHandler の規則: 区分と色ごとの Marks はそれぞれの表へ、新しい読み込みは空の表(と空のボタン位置)から。
 */
@RunWith(RobolectricTestRunner.class)
public class StageHandlerTest {

	private static final String MARKS = "<Marks point=\"%d\" ratio=\"%d\"/>";

	/** 色の要素(比率付き)に Marks を一つ */
	private static String colour(String tag, int ratio, int point) {
		// A negative ratio leaves the attribute out; colour("White", 61, 4) gives a White element
		// with ratio 61 holding Marks point 4, ratio 104.
		return "<" + tag + (ratio < 0 ? "" : " ratio=\"" + ratio + "\"") + ">"
				+ String.format(MARKS, point, point + 100) + "</" + tag + ">";
	}

	/** ゲームと同じく Xml.parse と新しい StageHandler で読む */
	private static void parse(String body) throws Exception {
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + body;
		// A new StageHandler is used for each parse, as the game does.
		Xml.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), Xml.Encoding.UTF_8,
				new StageHandler());
	}

	private static void assertMarks(String name, SparseIntArray table, int... points) {
		// The size check makes extra entries fail as well as missing ones.
		assertEquals(name, points.length, table.size());
		for (int point : points) {
			assertEquals(name + " " + point, point + 100, table.get(point));
		}
	}

	private static void assertSettings(Map<?, ?> settings, int ratio, int time, int bonus, int min) {
		assertEquals(ratio, settings.get(StageXml.RATIO_KEY));
		assertEquals(time, settings.get(StageXml.TIME_KEY));
		assertEquals(bonus, settings.get(StageXml.COMBO_BONUS_KEY));
		assertEquals(min, settings.get(StageXml.MIN_COMBO_KEY));
	}

	@Test
	public void eachSectionAndColourFillsItsOwnTablesAndANewParseStartsEmpty() throws Exception {
		parse("<Stage time=\"45\" clear=\"900\"><Normal max_combo=\"7\" interval=\"1.25\">"
				+ colour("Pink", -1, 1) + colour("White", -1, 2) + colour("Rainbow", -1, 3) + "</Normal>"
				+ "<Combo ratio=\"50\" time=\"8\" combo_bonus=\"900\" min_combo=\"12\">"
				+ colour("White", 61, 4) + colour("Pink", 31, 5) + colour("Rainbow", 11, 6) + "</Combo>"
				+ "<WCombo ratio=\"20\" time=\"9\" combo_bonus=\"800\" min_combo=\"25\">"
				+ colour("White", 42, 7) + colour("Pink", 38, 8) + colour("Rainbow", 22, 9) + "</WCombo>"
				+ "<Position x=\"240\" y=\"160\"/></Stage>");
		assertEquals(45, StageXml.stageTime);
		assertEquals(900, StageXml.clearTarget);
		assertEquals(7, StageXml.maxCombo);
		assertEquals(1.25f, StageXml.interval, 0);
		// Of the three colours under Normal only White's point 2 is kept.
		assertMarks("Normal の White だけ(Pink, Rainbow は無視)", StageXml.normalMarks, 2);
		assertMarks("comboWhite", StageXml.comboWhiteMarks, 4);
		assertMarks("comboPink", StageXml.comboPinkMarks, 5);
		assertMarks("comboRainbow", StageXml.comboRainbowMarks, 6);
		assertMarks("wComboWhite", StageXml.wComboWhiteMarks, 7);
		assertMarks("wComboPink", StageXml.wComboPinkMarks, 8);
		assertMarks("wComboRainbow", StageXml.wComboRainbowMarks, 9);
		assertSettings(StageXml.comboSettings, 50, 8, 900, 12);
		assertSettings(StageXml.wComboSettings, 20, 9, 800, 25);
		// Each colour element's own ratio goes into the section's ratio map under its colour key.
		assertEquals(Map.of(StageXml.WHITE_KEY, 61, StageXml.PINK_KEY, 31, StageXml.RAINBOW_KEY, 11),
				StageXml.comboRatios);
		assertEquals(Map.of(StageXml.WHITE_KEY, 42, StageXml.PINK_KEY, 38, StageXml.RAINBOW_KEY, 22),
				StageXml.wComboRatios);

		// 二度目: Combo と WCombo のない短いステージ。前の値は残らない
		parse("<Stage time=\"30\" clear=\"500\"><Normal max_combo=\"5\" interval=\"2\">"
				+ colour("White", -1, 10) + "</Normal><Position x=\"120\" y=\"80\"/></Stage>");
		assertEquals(30, StageXml.stageTime);
		assertMarks("normal", StageXml.normalMarks, 10);
		// One placement means the first parse's Position is gone; its x of 120 is stored as 0.25.
		assertEquals(1, ButtonPlacements.getCount());
		assertEquals(0.25f, ButtonPlacements.getPoint(0).x, 0);
		SparseIntArray[] others = { StageXml.comboWhiteMarks, StageXml.comboPinkMarks,
				StageXml.comboRainbowMarks, StageXml.wComboWhiteMarks, StageXml.wComboPinkMarks,
				StageXml.wComboRainbowMarks };
		for (SparseIntArray table : others) {
			assertEquals(0, table.size());
		}
		// Sections left out of the second stage leave their settings and ratio maps empty.
		assertTrue(StageXml.comboSettings.isEmpty() && StageXml.wComboSettings.isEmpty()
				&& StageXml.comboRatios.isEmpty() && StageXml.wComboRatios.isEmpty());
	}
}
