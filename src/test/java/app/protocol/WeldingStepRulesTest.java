package app.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalretec.studio.android.views.mainActivity.StartTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.content.TraceCode;
import app.easyimage.util.AppUtils;
import app.input.validation.DecimalRangeValidator;
import app.model.Protocol;
import app.ui.field.measure.NotesField;
import app.ui.field.measure.TemperatureField;
import app.ui.input.TextInput;
import app.welding.AppContainer;

/** The input rules the welding steps rest on. */
@RunWith(RobolectricTestRunner.class)
public class WeldingStepRulesTest {

	Protocol protocol;

	@Before
	public void start() {
		StartTest.start();
		protocol = AppUtils.createProtocol(7);
	}

	@Test
	public void lengthsTakeAtMostTwoDecimalsInsideTheOpenRangeWithCommaAsPoint() {
		TextInput length = new TextInput("");
		length.validator = new DecimalRangeValidator(2, -10000.0, 10000.0);
		assertTrue(length.setText("1,5"));
		assertEquals("1.5", length.text);
		assertFalse(length.setText("1,555"));
		assertFalse(length.setText("1.555"));
		assertFalse(length.setText("10000"));
		assertFalse(length.setText("-10000,0"));
		assertFalse(length.setText("1.2,3"));
		assertFalse(length.setText("2m"));
		assertEquals("1.5", length.text);
		assertTrue(length.setText("-9999,99"));
		assertEquals("-9999.99", length.text);
	}

	@Test
	public void temperatureIsAWholeNumberInRangeStoredInCelsiusAndNotesStopAt255() {
		AppContainer.INSTANCE.sessionCache.getProtocol().fahrenheitInsteadOfCelsius = true;
		TemperatureField temperature = new TemperatureField(AppContainer.INSTANCE, protocol);
		assertEquals("Temperature (°F)", temperature.label);
		assertTrue(temperature.input.setText("-"));
		assertFalse(temperature.input.setText("1-2"));
		assertFalse(temperature.input.setText("20,5"));
		assertFalse(temperature.input.setText("211"));
		assertTrue(temperature.input.setText("210"));
		temperature.persist();
		assertEquals(98.89, protocol.temperature, 0.01);
		assertTrue(temperature.input.setText(""));
		temperature.persist();
		assertNull(protocol.temperature);

		NotesField notes = new NotesField(AppContainer.INSTANCE, protocol);
		String full = "n".repeat(255);
		assertTrue(notes.input.setText(full));
		assertFalse(notes.input.setText(full + "n"));
		assertEquals(full, protocol.unit);
	}

	@Test
	public void codeFormatsFollowLengthCheckDigitsAndSkills() {
		// Operator: 30 digits, check digit (offset 2) at 29, leading zeros after a short badge.
		TraceCode operator = new TraceCode(Wizard.OPERATOR);
		assertTrue(operator.operatorFormat && operator.skillEfAuto && !operator.skillEfMan);
		TraceCode manual = new TraceCode("612345678901226122760001001019");
		assertTrue(manual.operatorFormat && manual.skillEfMan && !manual.skillEfAuto);
		assertFalse(new TraceCode("612345678901226122760001002015").operatorFormat);
		assertTrue(new TraceCode("300000012345626122760001003019").operatorFormat);
		assertFalse(new TraceCode("300001012345626122760001003018").operatorFormat);

		// Fitting: 24 digits, type digit 11 in {1,2,3,7,8}, check digit at 23.
		assertTrue(new TraceCode(Wizard.FITTING).fittingFormat);
		assertFalse(new TraceCode("102120055501123456704012").fittingFormat);
		assertFalse(new TraceCode("102120055504123456704013").fittingFormat);

		// Pipe: ISO 40 or 26 digits (checked at 25 when digit 4 >= 5), or ASTM 16 alphanumerics.
		assertTrue(new TraceCode(Wizard.ISO).isoFormat);
		assertTrue(new TraceCode("1234567890123456789012345678901234567890").isoFormat);
		assertFalse(new TraceCode("1234567890123456789012345778901234567890").isoFormat);
		assertTrue(new TraceCode("12345678901234567890123457").isoFormat);
		assertFalse(new TraceCode("123456789012345678901234567").isoFormat);
		assertTrue(new TraceCode("AB12CD34EF56GH78").astmFormat);
		assertFalse(new TraceCode("AB12CD34EF56GH7-").astmFormat);

		// Job and joint numbers: 1 to 40 letters, digits or spaces.
		assertTrue(AppUtils.isAlphanumericInRange("J".repeat(40), 1, 40));
		assertFalse(AppUtils.isAlphanumericInRange("J".repeat(41), 1, 40));
		assertFalse(AppUtils.isAlphanumericInRange("", 1, 40));
		assertFalse(AppUtils.isAlphanumericInRange("JOB-1", 1, 40));
	}
}
