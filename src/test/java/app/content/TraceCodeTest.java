/*
 * Unit tests for TraceCode that need no running app. Each builds codes from strings and checks
 * which of the four format flags is set and what the field getters return. The public sample
 * constants are shared with the UI tests, which expect the same fields on screen. For each format
 * a valid sample comes first, then variants that reach other branches such as size tables, raw
 * fields and type digits, then near-misses that must be rejected, mostly by one changed digit or
 * character.
 */
package app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.model.item.NameInfo;

/**
 * TraceCode's rules by code form. The sample codes were built from TraceCode's own rules: check
 * digit = (10 - sum%10 + offset) % 10 over weights 3 (even index) and 1 (odd index, check position
 * left out).
 */
public class TraceCodeTest {

	/**
	 * Shared with the barcode UI tests; changing a digit here changes what those tests see on
	 * screen.
	 */
	public static final String ISO_26 = "01312231112345671701013210";
	public static final String ISO_40 = "0131223111234567170101321620240615000042";
	public static final String FITTING = "161201341102401232080253";
	public static final String OPERATOR = "655374436375005272765253003010";
	public static final String ASTM = "PL00aZ0oz1010cf0";

	/**
	 * Joins both size texts with a bar, so a code with one size shows a trailing bar and an empty
	 * second part.
	 */
	static String size(TraceCode code) {
		return code.getSize().firstParam + "|" + code.getSize().secondParam;
	}

	@Test
	public void isoPipeCodesOf26Or40DigitsWithCheckDigitSizePairAndFields() {
		// Padding with spaces checks that surrounding blanks do not stop a match.
		TraceCode iso = new TraceCode(" " + ISO_26 + " ");
		assertTrue(iso.isoFormat);
		// Exactly one format flag may be set; the other three must stay false.
		assertFalse(iso.fittingFormat || iso.operatorFormat || iso.astmFormat);
		// digit 2 >= 3: the check digit at 25 counts
		assertFalse(new TraceCode("01312231112345671701013211").isoFormat);
		// digit 2 < 3 and digit 4 < 5: no check digit
		TraceCode inch = new TraceCode("01022204712345671701013219");
		assertTrue(inch.isoFormat);
		// digit 4 >= 5: checked too
		assertTrue(new TraceCode("16127231112345671547111394").isoFormat);
		// The same digits with the last changed from 4 to 5 must fail the check.
		assertFalse(new TraceCode("16127231112345671547111395").isoFormat);

		// letters from digit pairs mod 30, type (d4 % 5)+d5, packed size pair 311 = 31*10+1
		assertEquals("AA", iso.getManufacturer().primaryId);
		// The list key puts the bracketed list name before the id.
		assertEquals("[ISO_MANUF]_AA", iso.getManufacturer().getListKey());
		assertEquals("22", iso.getType().primaryId);
		assertEquals("110mm SDR11|16mm SDR11", size(iso));
		assertEquals("123456", iso.getProductionLot().primaryId);
		assertEquals("71", iso.getProductionSite().primaryId);
		assertEquals("A01", iso.getCompound().primaryId);
		assertEquals("0", iso.getMaterialState().primaryId);
		assertEquals("PE80", iso.getMaterialType().firstParam);
		assertEquals("MFR ≤5", iso.getMeltFlowRate().firstParam);
		// A 26-digit code has no additional information, reported as content type -1.
		assertEquals(-1, iso.getAdditionalInfo().contentType);
		// 47 = 31*1+16: vale > vali takes the inch table
		assertEquals("1 1/2\"IPS SDR11|1/2\"CTS SDR11", size(inch));
		// digit 0 from 3: one size in mm, from 6: in cm
		assertEquals("110mm SDR11|", size(new TraceCode("31312211012345671701013210")));
		assertEquals("012cm SDR11|", size(new TraceCode("61312201212345671701013218")));

		// digit 4 >= 5: raw manufacturer and compound, state d22 % 3
		TraceCode raw = new TraceCode("16127231112345671547111394");
		// In raw form the first four digits are the manufacturer as they stand.
		assertEquals("1612", raw.getManufacturer().primaryId);
		assertEquals("4711", raw.getCompound().primaryId);
		assertEquals("110mm SDR17|16mm SDR17", size(raw));
		assertEquals("1", raw.getMaterialState().primaryId);
		assertEquals("MFR >40", raw.getMeltFlowRate().firstParam);

		TraceCode longer = new TraceCode(ISO_40);
		assertTrue(longer.isoFormat);
		// The 14 extra digits of the 40-digit form split into a 10-digit primary and a 4-digit
		// secondary id.
		assertEquals("2024061500", longer.getAdditionalInfo().primaryId);
		assertEquals("0042", longer.getAdditionalInfo().secondaryId);
	}

	@Test
	public void astmCodesOf16CharactersWithBase62Fields() {
		TraceCode astm = new TraceCode(ASTM);
		assertTrue(astm.astmFormat);
		assertFalse(astm.isoFormat || astm.fittingFormat || astm.operatorFormat);
		assertEquals("PL", astm.getManufacturer().primaryId);
		// 681 = 10 * 62 + 61, so 'a' is worth 10 and 'Z' 61: digits first, then lower case, then
		// upper case.
		assertEquals(681, astm.parseBase62("00aZ"));
		// The lot is shown as the decimal value of its base-62 digits.
		assertEquals("681", astm.getProductionLot().primaryId);
		assertEquals("15/2023", astm.getProductionDay().firstParam);
		assertEquals("1", astm.getMaterialType().primaryId);
		assertEquals("01", astm.getType().primaryId);
		// size 759 = 378*2 + (2+1): one size
		assertEquals(11, astm.getSize().contentType);
		assertEquals("[ASTM_Size]_2", astm.getSize().getListKey());

		// 381 = 378*1 + (2+1): a pair; day 105 gives 1/2005
		TraceCode pair = new TraceCode("AB000501H202069Z");
		assertEquals(22, pair.getSize().contentType);
		assertEquals("2", pair.getSize().primaryId);
		assertEquals("1", pair.getSize().secondaryId);
		assertEquals("1/2005", pair.getProductionDay().firstParam);
		assertEquals("5", pair.getProductionLot().primaryId);

		// Fifteen characters, or a character outside the base-62 set, is not ASTM.
		assertFalse(new TraceCode("PL00aZ0oz1010cf").astmFormat);
		assertFalse(new TraceCode("PL00aZ0oz1010c-0").astmFormat);
	}

	@Test
	public void fittingCodesOf24DigitsWithTypeDigitAndCheckDigit() {
		TraceCode fit = new TraceCode(FITTING);
		assertTrue(fit.fittingFormat);
		assertFalse(fit.isoFormat || fit.astmFormat || fit.operatorFormat);
		assertEquals("PLAD", fit.getManufacturer().primaryId);
		assertEquals("SAD", fit.getType().primaryId);
		assertEquals("110mm", fit.getSize().firstParam);
		assertEquals("12.3Ω", fit.getResistance().firstParam);
		assertEquals("±8%", fit.getDeltaResistance().firstParam);
		// Fields this fitting does not carry report content type -1.
		assertEquals(-1, fit.getAlphaResistance().contentType);
		assertEquals("40V", fit.getVoltage().firstParam);
		assertEquals("30min", fit.getCooling().firstParam);

		// a leading 9 takes the type from digit 1; prefix 93 packs a size pair; type 7
		TraceCode nine = new TraceCode("931612002867991234902116");
		assertTrue(nine.fittingFormat);
		assertEquals("PL", nine.getManufacturer().primaryId);
		assertEquals("RED", nine.getType().primaryId);
		assertEquals("125mm|90mm", size(nine));
		assertEquals("12.3Ω", nine.getResistance().firstParam);
		assertEquals("±12%", nine.getDeltaResistance().firstParam);
		assertEquals("α=0..1/10³°C", nine.getAlphaResistance().firstParam);
		assertEquals("39.5V", nine.getVoltage().firstParam);
		// This code carries no cooling time, so the field is empty with content type -1.
		assertEquals(-1, nine.getCooling().contentType);

		// type 3: two decimals; sizes from 800 are inches
		TraceCode three = new TraceCode("161201008233051232080008");
		assertEquals("1.23Ω", three.getResistance().firstParam);
		assertEquals("2 1/2\"IPS", three.getSize().firstParam);
		assertEquals("", three.getVoltage().firstParam); // below 06

		assertFalse(new TraceCode("161201001104401232080254").fittingFormat); // type digit 4
		assertFalse(new TraceCode("163201001102401232080250").fittingFormat); // digit 2 is 3
		assertFalse(new TraceCode("161201341102401232080254").fittingFormat); // check digit
	}

	@Test
	public void weldTimeIsCompensatedByTheCoefficientOfItsSideOf20Degrees() {
		TraceCode fit = new TraceCode(FITTING);
		// The rated time is shown at the 20°C reference point.
		assertEquals("80sec @ 20°C", fit.getWeldTime().firstParam);
		assertEquals("+0.2%/°C < 20°C", fit.getCompensation().firstParam);
		assertEquals("-0.5%/°C > 20°C", fit.getCompensation().secondParam);
		// 30°C is 10 degrees above 20: 80 * (1 - 10 * 0.005) = 76.
		fit.setTemperature(30);
		assertEquals("76sec @ 30°C", fit.getWeldTime().firstParam);
		// 10°C is 10 degrees below: 80 * (1 + 10 * 0.002) = 81.6, which the assertion expects as
		// 81.
		fit.setTemperature(10);
		assertEquals("81sec @ 10°C", fit.getWeldTime().firstParam);

		// coefficients 1/1: no compensation; 902 means 2 minutes
		TraceCode nine = new TraceCode("931612002867991234902116");
		nine.setTemperature(35);
		assertEquals("120sec @ 35°C", nine.getWeldTime().firstParam);
		// With no compensation the field's content type is 20.
		assertEquals(20, nine.getCompensation().contentType);
	}

	@Test
	public void operatorCardsOf30DigitsWithLeadingZerosCheckDigitAndSkillBits() {
		TraceCode op = new TraceCode(OPERATOR);
		assertTrue(op.operatorFormat);
		assertFalse(op.isoFormat || op.fittingFormat || op.astmFormat);
		assertEquals("WELDER", op.getOperatorCode().primaryId);
		// Expiry is shown as two-digit month, slash, year.
		assertEquals("05/2027", op.getOperatorExpiry().firstParam);
		assertEquals("276", op.getOperatorCountry().primaryId);
		assertEquals("TU", op.getOperatorIssuer().primaryId);
		assertEquals("en", op.getOperatorLanguage().firstParam);
		assertTrue(op.skillEfMan && op.skillEfAuto);
		// Only the two electrofusion skill bits are set on this card.
		assertFalse(op.skillBfMan || op.skillBfAuto || op.skillSocketFusion || op.skillInduction || op.skillEfResponsible);

		// 3 badge characters after 6 zeros; skills 257 = 0x100 | 0x001; language 33 is the last
		TraceCode three = new TraceCode("300000033343512260405253257330");
		assertTrue(three.operatorFormat);
		// The badge is right-aligned: three characters after the zeros are padded to six with
		// leading spaces.
		assertEquals("   ABC", three.getOperatorCode().primaryId);
		assertTrue(three.skillEfMan && three.skillEfResponsible);
		assertFalse(three.skillEfAuto);
		assertEquals("mk", three.getOperatorLanguage().firstParam);

		// 64 = 0x040 is no skill; language 34 has no name
		TraceCode none = new TraceCode("655374436375005272765253064349");
		assertTrue(none.operatorFormat);
		assertFalse(none.skillEfMan || none.skillEfAuto || none.skillBfMan || none.skillBfAuto
				|| none.skillSocketFusion || none.skillInduction || none.skillEfResponsible);
		// A language number without a name gives an empty text rather than an error.
		assertEquals("", none.getOperatorLanguage().firstParam);

		assertFalse(new TraceCode("300000133343512260405253257337").operatorFormat); // no zero at 6
		assertFalse(new TraceCode("755374436375005272765253003017").operatorFormat); // digit 0 is 7
		assertFalse(new TraceCode("655374436375005272765253003018").operatorFormat); // offset 0, not 2
	}

	@Test
	public void namesFallBackToTheCodesOwnFieldsWhenTheNamesFileCannotBeRead() {
		// No app runs here, so the names file does not load.
		NameInfo pipe = new NameInfo(new TraceCode(ISO_26));
		// Without the names file, the display fields equal the code's raw manufacturer and type
		// ids.
		assertEquals("AA", pipe.manufacturer);
		assertEquals("22", pipe.type);
	}

	@Test
	public void otherFormsMatchNothing() {
		// Null, empty, too short, 25 digits and 26 digits plus a letter must all leave every flag
		// false, and null must not throw.
		for (String text : new String[] {null, "", "12345", "0131223111234567170101321", "01312231112345671701013210X"}) {
			TraceCode code = new TraceCode(text);
			assertFalse(text, code.isoFormat || code.astmFormat || code.fittingFormat || code.operatorFormat);
		}
		// describe() falls back to a fixed sentence when no format matched.
		assertEquals("No matching type detected", new TraceCode("12345").describe());
	}
}
