/*
 * Loads a stage XML description into the static fields of StageXml and the point list of
 * ButtonPlacements during a SAX parse. startDocument resets all of that state, startElement reads
 * attributes from Stage, Normal, Combo, WCombo, their White, Pink and Rainbow children, Marks and
 * Position, and endElement clears the section flags. Six boolean fields record which section and
 * which color child are open, so each Marks element lands in the matching point-to-ratio map.
 * Attribute values are parsed with Integer.valueOf or Float.valueOf, so a missing or non-numeric
 * attribute throws and ends the parse.
 */
package jp.co.alraren.ole.opt.loadapi;

import android.util.SparseIntArray;

import java.util.HashMap;

import jp.co.alraren.ole.opt.utils.Utils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class StageHandler extends DefaultHandler {

	public static final String comboTag = "Combo";

	public static final String wComboTag = "WCombo";

	private static final String stageTag = "Stage";

	private static final String normalTag = "Normal";

	private static final String whiteTag = "White";

	private static final String pinkTag = "Pink";

	private static final String rainbowTag = "Rainbow";

	private static final String marksTag = "Marks";

	private static final String positionTag = "Position";

	/**
	 * inNormal, inCombo and inWCombo mark the open section; inWhite, inPink and inRainbow mark the
	 * open color child and are shared by all three sections.
	 */
	private boolean inNormal = false;

	private boolean inCombo = false;

	private boolean inWCombo = false;

	private boolean inWhite = false;

	private boolean inPink = false;

	private boolean inRainbow = false;

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		// Each block runs only while its section flag is still set; a color child closes before
		// its parent, so its flag is cleared while the parent check still passes.
		if (inNormal) {
			if (qName.equals(whiteTag)) {
				inWhite = false;
			}
			if (qName.equals(normalTag)) {
				inNormal = false;
			}
		}
		if (inCombo) {
			if (qName.equals(comboTag)) {
				inCombo = false;
			}
			if (qName.equals(whiteTag)) {
				inWhite = false;
			}
			if (qName.equals(pinkTag)) {
				inPink = false;
			}
			if (qName.equals(rainbowTag)) {
				inRainbow = false;
			}
		}
		if (inWCombo) {
			if (qName.equals(wComboTag)) {
				inWCombo = false;
			}
			if (qName.equals(whiteTag)) {
				inWhite = false;
			}
			if (qName.equals(pinkTag)) {
				inPink = false;
			}
			if (qName.equals(rainbowTag)) {
				inRainbow = false;
			}
		}
	}

	@Override
	public void startDocument() throws SAXException {
		// New containers replace the old ones, so references taken from an earlier parse keep the
		// earlier data.
		StageXml.normalMarks = new SparseIntArray();
		StageXml.comboWhiteMarks = new SparseIntArray();
		StageXml.comboPinkMarks = new SparseIntArray();
		StageXml.comboRainbowMarks = new SparseIntArray();
		StageXml.wComboWhiteMarks = new SparseIntArray();
		StageXml.wComboPinkMarks = new SparseIntArray();
		StageXml.wComboRainbowMarks = new SparseIntArray();
		StageXml.comboSettings = new HashMap();
		StageXml.wComboSettings = new HashMap();
		StageXml.comboRatios = new HashMap();
		StageXml.wComboRatios = new HashMap();
		// Scalars go back to zero, so a file without Stage or Normal leaves zeros.
		StageXml.stageTime = 0;
		StageXml.clearTarget = 0;
		StageXml.maxCombo = 0;
		StageXml.interval = 0;
		// The point list becomes null and is rebuilt on the first Position element.
		ButtonPlacements.clear();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Raw x and y are stored relative to 480x320, e.g. x=240, y=160 becomes (0.5, 0.5).
		if (qName.equals(positionTag)) {
			ButtonPlacements.addPoint(Integer.valueOf(attributes
					.getValue("x")), Integer.valueOf(attributes
							.getValue("y")));
		}
		if (qName.equals(stageTag)) {
			StageXml.stageTime = Integer.valueOf(attributes
					.getValue("time"));
			StageXml.clearTarget = Integer.valueOf(attributes
					.getValue("clear"));
		}
		// inNormal is set here so that White and Marks children, which arrive in later calls, are
		// routed to normalMarks.
		if (qName.equals(normalTag)) {
			inNormal = true;
			StageXml.maxCombo = Integer.valueOf(attributes
					.getValue("max_combo"));
			StageXml.interval = Float.valueOf(attributes
					.getValue("interval"));
		}
		if (inNormal && qName.equals(whiteTag)) {
			inWhite = true;
		}
		// Point is the key and ratio the value; a repeated point overwrites the earlier ratio,
		// e.g. point 10 with ratio 30 stores 10→30.
		if (inNormal && inWhite && qName.equals(marksTag)) {
			int point = Integer.valueOf(attributes.getValue("point"));
			int ratio = Integer.valueOf(attributes.getValue("ratio"));
			StageXml.normalMarks.put(point, ratio);
		}
		// The four combo attributes are stored as boxed Integers under the StageXml key constants.
		if (qName.equals(comboTag)) {
			int ratio = Integer.valueOf(attributes.getValue("ratio"));
			StageXml.comboSettings.put(StageXml.RATIO_KEY, ratio);
			int time = Integer.valueOf(attributes.getValue("time"));
			StageXml.comboSettings.put(StageXml.TIME_KEY, time);
			int bonus = Integer.valueOf(attributes.getValue("combo_bonus"));
			StageXml.comboSettings.put(StageXml.COMBO_BONUS_KEY, bonus);
			int minCombo = Integer.valueOf(attributes.getValue("min_combo"));
			Utils.log("minCombo =" + minCombo);
			StageXml.comboSettings.put(StageXml.MIN_COMBO_KEY, minCombo);

			// inCombo is set after the attributes are read; the block below then also runs for the
			// Combo element itself, but none of its tag checks match Combo.
			inCombo = true;
		}
		// Each color child stores its own ratio in comboRatios and sets its flag, and a Marks
		// element goes into the map of every color flag set at that moment.
		if (inCombo) {
			if (qName.equals(whiteTag)) {
				int ratio = Integer.valueOf(attributes.getValue("ratio"));
				StageXml.comboRatios.put(StageXml.WHITE_KEY, ratio);
				inWhite = true;
			}
			if (qName.equals(pinkTag)) {
				int ratio = Integer.valueOf(attributes.getValue("ratio"));
				StageXml.comboRatios.put(StageXml.PINK_KEY, ratio);
				inPink = true;
			}
			if (qName.equals(rainbowTag)) {
				int ratio = Integer.valueOf(attributes.getValue("ratio"));
				StageXml.comboRatios.put(StageXml.RAINBOW_KEY, ratio);
				inRainbow = true;
			}
			if (inWhite && qName.equals(marksTag)) {
				int point = Integer.valueOf(attributes.getValue("point"));
				int ratio = Integer.valueOf(attributes.getValue("ratio"));
				StageXml.comboWhiteMarks.put(point, ratio);
			}
			if (inPink && qName.equals(marksTag)) {
				int point = Integer.valueOf(attributes.getValue("point"));
				int ratio = Integer.valueOf(attributes.getValue("ratio"));
				StageXml.comboPinkMarks.put(point, ratio);
			}
			if (inRainbow && qName.equals(marksTag)) {
				int point = Integer.valueOf(attributes.getValue("point"));
				int ratio = Integer.valueOf(attributes.getValue("ratio"));
				StageXml.comboRainbowMarks.put(point, ratio);
			}
		}
		// Same as Combo, but the values go into the wCombo maps and min_combo is not logged.
		if (qName.equals(wComboTag)) {
			int ratio = Integer.valueOf(attributes.getValue("ratio"));
			StageXml.wComboSettings.put(StageXml.RATIO_KEY, ratio);
			int time = Integer.valueOf(attributes.getValue("time"));
			StageXml.wComboSettings.put(StageXml.TIME_KEY, time);
			int bonus = Integer.valueOf(attributes.getValue("combo_bonus"));
			StageXml.wComboSettings.put(StageXml.COMBO_BONUS_KEY, bonus);
			int minCombo = Integer.valueOf(attributes.getValue("min_combo"));
			StageXml.wComboSettings.put(StageXml.MIN_COMBO_KEY, minCombo);

			inWCombo = true;
		}
		if (inWCombo) {
			if (qName.equals(whiteTag)) {
				int ratio = Integer.valueOf(attributes.getValue("ratio"));
				StageXml.wComboRatios.put(StageXml.WHITE_KEY, ratio);
				inWhite = true;
			}
			if (qName.equals(pinkTag)) {
				int ratio = Integer.valueOf(attributes.getValue("ratio"));
				StageXml.wComboRatios.put(StageXml.PINK_KEY, ratio);
				inPink = true;
			}
			if (qName.equals(rainbowTag)) {
				int ratio = Integer.valueOf(attributes.getValue("ratio"));
				StageXml.wComboRatios.put(StageXml.RAINBOW_KEY, ratio);
				inRainbow = true;
			}
			if (inWhite && qName.equals(marksTag)) {
				int point = Integer.valueOf(attributes.getValue("point"));
				int ratio = Integer.valueOf(attributes.getValue("ratio"));
				StageXml.wComboWhiteMarks.put(point, ratio);
			}
			if (inPink && qName.equals(marksTag)) {
				int point = Integer.valueOf(attributes.getValue("point"));
				int ratio = Integer.valueOf(attributes.getValue("ratio"));
				StageXml.wComboPinkMarks.put(point, ratio);
			}
			if (inRainbow && qName.equals(marksTag)) {
				int point = Integer.valueOf(attributes.getValue("point"));
				int ratio = Integer.valueOf(attributes.getValue("ratio"));
				StageXml.wComboRainbowMarks.put(point, ratio);
			}
		}
	}
}
