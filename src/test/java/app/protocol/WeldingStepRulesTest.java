/*
 * Checks the input rules of the welding steps by driving the validators and field classes
 * directly, without walking the wizard. Each test starts the app so AppContainer.INSTANCE and its
 * settings exist, then works on a new protocol from AppUtils.createProtocol.
 */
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

import app.easyimage.util.AppUtils;
import app.fitting.fields.FittingCodeField;
import app.fitting.fields.JobNumberField;
import app.fitting.fields.OperatorCodeField;
import app.fitting.fields.PipeOneTraceField;
import app.inspection.model.InspectionOptions;
import app.inspection.model.Profile;
import app.input.validation.DecimalRangeValidator;
import app.model.ImageRequirement;
import app.model.Protocol;
import app.ui.field.measure.NotesField;
import app.ui.field.measure.TemperatureField;
import app.ui.input.TextInput;
import app.welding.AppContainer;

/** The input rules the welding steps rest on. */
@RunWith(RobolectricTestRunner.class)
public class WeldingStepRulesTest {

	/**
	 * Created anew before each test, so values persisted by one test never reach another.
	 */
	Protocol protocol;

	@Before
	public void start() {
		StartTest.start();
		protocol = AppUtils.createProtocol(7);
	}

	@Test
	public void lengthsTakeAtMostTwoDecimalsInsideTheOpenRangeWithCommaAsPoint() {
		TextInput length = new TextInput("");
		// At most two decimals, with both bounds excluded.
		length.validator = new DecimalRangeValidator(2, -10000.0, 10000.0);
		assertTrue(length.setText("1,5"));
		assertEquals("1.5", length.text);
		// Rejected text returns false and keeps the last accepted text, as the later check of
		// "1.5" shows.
		assertFalse(length.setText("1,555"));
		assertFalse(length.setText("1.555"));
		// 10000 and -10000 lie on the bounds and are refused, while -9999.99 just inside is kept.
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
		// With Fahrenheit set, the field labels and reads °F but persists Celsius.
		AppContainer.INSTANCE.configCache.getSettings().fahrenheitInsteadOfCelsius = true;
		TemperatureField temperature = new TemperatureField(AppContainer.INSTANCE, protocol);
		assertEquals("Temperature (°F)", temperature.label);
		// A lone minus is accepted so that a negative number can be typed.
		assertTrue(temperature.input.setText("-"));
		assertFalse(temperature.input.setText("1-2"));
		assertFalse(temperature.input.setText("20,5"));
		// 211 °F is refused and 210 °F accepted, so 210 is the top of the range here.
		assertFalse(temperature.input.setText("211"));
		assertTrue(temperature.input.setText("210"));
		temperature.persist();
		// (210 - 32) x 5 / 9 = 98.89 °C.
		assertEquals(98.89, protocol.temperature, 0.01);
		assertTrue(temperature.input.setText(""));
		// An emptied field stores null, not zero.
		temperature.persist();
		assertNull(protocol.temperature);

		NotesField notes = new NotesField(AppContainer.INSTANCE, protocol);
		String full = "n".repeat(255);
		// 255 characters are the limit, and accepted notes reach the protocol without a persist
		// call.
		assertTrue(notes.input.setText(full));
		assertFalse(notes.input.setText(full + "n"));
		assertEquals(full, protocol.notes);
	}

	@Test
	public void codeStepsNeedTheirFormatWhenMandatoryAndAnyShortTextWhenOptional() {
		Profile profile = new Profile();
		profile.guidelines = new InspectionOptions();
		// Operator and pipe-1 codes must match their formats, while the job code is optional.
		profile.guidelines.operatorCodeOptionId = ImageRequirement.MandatoryWithValidation;
		profile.guidelines.pipe1TraceCodeOptionId = ImageRequirement.MandatoryWithValidation;
		profile.guidelines.jobCodeOptionId = ImageRequirement.OptionalWithPossibleValidation;
		protocol.weldingProfile = profile;

		OperatorCodeField operator = new OperatorCodeField(AppContainer.INSTANCE, protocol);
		operator.setValue("612345678901226122760001001019"); // an operator card without automatic EF
		assertFalse(operator.isValid());
		operator.setValue(Wizard.OPERATOR);
		assertTrue(operator.isValid());

		PipeOneTraceField pipe = new PipeOneTraceField(AppContainer.INSTANCE, protocol);
		pipe.setValue(Wizard.FITTING);
		assertFalse(pipe.isValid());
		// A 16-character code passes the pipe trace format that the fitting code fails.
		pipe.setValue("AB12CD34EF56GH78");
		assertTrue(pipe.isValid());

		FittingCodeField fitting = new FittingCodeField(AppContainer.INSTANCE, protocol);
		fitting.setValue(Wizard.ISO);
		assertFalse(fitting.isValid());
		fitting.setValue(Wizard.FITTING);
		assertTrue(fitting.isValid());

		JobNumberField optional = new JobNumberField(AppContainer.INSTANCE, protocol);
		optional.setValue("JOB-1");
		assertTrue(optional.isValid());
		// Optional text may still be at most 40 characters.
		optional.setValue("J".repeat(41));
		assertFalse(optional.isValid());
		profile.guidelines.jobCodeOptionId = ImageRequirement.MandatoryWithValidation;
		// A new field reads the changed requirement: "JOB-1" and empty now fail, while 40
		// characters pass.
		JobNumberField mandatory = new JobNumberField(AppContainer.INSTANCE, protocol);
		mandatory.setValue("JOB-1");
		assertFalse(mandatory.isValid());
		mandatory.setValue("");
		assertFalse(mandatory.isValid());
		mandatory.setValue("J".repeat(40));
		assertTrue(mandatory.isValid());
	}
}
