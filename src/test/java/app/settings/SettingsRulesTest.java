/*
 * Checks settings-driven behaviour through the running app: unit conversion in the measurement
 * fields, the hidden server-address dialog on the information screen, the ConfigSettings database
 * round trip, and the logger's switch and file retention. Each test calls StartTest.start() first,
 * so AppContainer.INSTANCE and its config cache exist before anything reads settings. The flags
 * are changed in place on the cached ConfigSettings object, so they act on the next field, tap or
 * log call without being saved.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.jalretec.studio.android.views.mainActivity.MainActivity;
import com.jalretec.studio.android.views.mainActivity.StartTest;
import com.jalretec.studio.frank.R;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.data.ProtocolDao;
import app.data.sqlite.AppDatabase;
import app.easyimage.util.AppUtils;
import app.cache2.ConfigSettingsCache;
import app.inspection.model.InspectionOptions;
import app.inspection.model.Profile;
import app.logging.Logger;
import app.model.ConfigSettings;
import app.model.Protocol;
import app.model.order.TimedMessage;
import app.ui.field.measure.PipeOneLengthField;
import app.ui.field.measure.TemperatureField;
import app.welding.AppContainer;
import testing.Phone;

/** The rules the settings and information jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SettingsRulesTest {

	/**
	 * Hands back the cache's own ConfigSettings object, so assigning a flag on it changes app
	 * behaviour at once but writes nothing to the database.
	 */
	static ConfigSettings settings() {
		return AppContainer.INSTANCE.configCache.getSettings();
	}

	@Test
	public void lengthsAndTemperaturesAreShownAndTakenInTheChosenUnitAndStoredInMetresAndCelsius() {
		StartTest.start();
		Protocol protocol = ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).createSampleProtocol();
		protocol.weldingProfile = new Profile();
		protocol.weldingProfile.guidelines = new InspectionOptions();

		settings().inchInsteadOfMeters = true;
		// 0.254 m is 10 inches (0.254 / 0.0254 = 10), shown with two decimals as "10.00"; entering
		// 20 then stores 20 × 0.0254 = 0.508 m.
		protocol.pipeOneLength = 0.254;
		PipeOneLengthField length = new PipeOneLengthField(AppContainer.INSTANCE, protocol);
		assertEquals("10.00", length.value);
		length.setValue("20");
		length.persist();
		assertEquals(0.508, protocol.pipeOneLength, 1e-9);
		settings().inchInsteadOfMeters = false;
		// In metres a new field rounds 0.508 to "0.51".
		assertEquals("0.51", new PipeOneLengthField(AppContainer.INSTANCE, protocol).value);
		// This field was made while inches were on, yet 1.5 is stored unchanged, so the unit is
		// read when persisting, not fixed when the field is built.
		length.setValue("1.5");
		length.persist();
		assertEquals(1.5, protocol.pipeOneLength, 1e-9);

		settings().fahrenheitInsteadOfCelsius = true;
		protocol.temperature = 20.0;
		TemperatureField temperature = new TemperatureField(AppContainer.INSTANCE, protocol);
		// 20 °C is 20 × 9 / 5 + 32 = 68 °F, shown without decimals.
		assertEquals("68", temperature.value);
		temperature.setValue("212");
		// 212 °F is 100 °C and the field blocks it; 14 °F passes and persists as (14 − 32) × 5 / 9
		// = −10 °C.
		assertTrue(temperature.isBlocked());
		temperature.setValue("14");
		assertFalse(temperature.isBlocked());
		temperature.persist();
		assertEquals(-10.0, protocol.temperature, 1e-9);
		settings().fahrenheitInsteadOfCelsius = false;
		assertEquals("-10", new TemperatureField(AppContainer.INSTANCE, protocol).value);
	}

	/**
	 * Taps the view showing "1.0" the given number of times, one tap per call to
	 * SettingsJobsTest.tap.
	 */
	static void tapVersion(MainActivity main, int times) {
		for (int i = 0; i < times; i++) {
			SettingsJobsTest.tap(main, "1.0");
		}
	}

	@Test
	public void theServerUrlDialogNeedsSixTapsWithinThreeSeconds() {
		MainActivity main = StartTest.start();
		Phone.click(main, R.id.btnInformation);
		tapVersion(main, 5);
		// The dialog counts as open once a view with id barcodeEditText exists.
		assertNull(main.findViewById(R.id.barcodeEditText));
		List<TimedMessage> taps = AppContainer.INSTANCE.session.informationScreen.tapHistory.taps;
		for (TimedMessage tap : taps) {
			// Back-dating the first five taps by 3000 ms moves them out of the window; after five
			// fresh taps the history still holds only 5, so the stale ones were dropped rather
			// than counted.
			tap.timestamp = new Date(tap.timestamp.getTime() - 3000);
		}
		tapVersion(main, 5);
		assertNull(main.findViewById(R.id.barcodeEditText));
		assertEquals(5, taps.size());
		tapVersion(main, 1);
		// The sixth tap inside the window opens the dialog and clears the history.
		assertNotNull(main.findViewById(R.id.barcodeEditText));
		assertTrue(taps.isEmpty());

		// After closing and returning to the information screen, five taps are again not enough.
		Phone.click(main, R.id.bottomButton);
		Phone.click(main, R.id.btnInformation);
		tapVersion(main, 5);
		assertNull(main.findViewById(R.id.barcodeEditText));
	}

	@Test
	public void settingsMakeTheRoundTripThroughTheDatabase() {
		StartTest.start();
		ProtocolDao dao = (ProtocolDao) AppContainer.INSTANCE.protocolFactory;
		((AppDatabase) dao).openHelper.getWritableDatabase().delete("ConfigSettings", null, null);
		ConfigSettings defaults = new ConfigSettingsCache().getSettings();
		assertFalse(defaults.logToFile || defaults.inchInsteadOfMeters || defaults.fahrenheitInsteadOfCelsius || defaults.deleteProtocolAfterUpload);
		// Building the cache stores its defaults straight away, so a row exists before any save.
		assertNotNull("defaults are stored at once", dao.loadConfigSettings());

		ConfigSettings settings = new ConfigSettings();
		settings.logToFile = true;
		settings.inchInsteadOfMeters = true;
		settings.fahrenheitInsteadOfCelsius = true;
		settings.deleteProtocolAfterUpload = true;
		settings.lastUpdated = "Dec 1, 2025, 10:00:00 AM";
		settings.customUrl = "https://localhost:8443/API_JSON";
		dao.saveConfigSettings(settings);
		ConfigSettings read = dao.loadConfigSettings();
		assertTrue(read.logToFile && read.inchInsteadOfMeters && read.fahrenheitInsteadOfCelsius && read.deleteProtocolAfterUpload);
		assertEquals(settings.lastUpdated, read.lastUpdated);
		assertEquals(settings.customUrl, read.customUrl);

		// Saving a fresh ConfigSettings clears every flag and the custom address, so a save
		// replaces the stored row rather than merging into it.
		dao.saveConfigSettings(new ConfigSettings());
		read = dao.loadConfigSettings();
		assertFalse(read.logToFile || read.inchInsteadOfMeters || read.fahrenheitInsteadOfCelsius || read.deleteProtocolAfterUpload);
		assertNull(read.customUrl);
		AppContainer.INSTANCE.configCache.loadSettings();
		// With no custom address stored, the reloaded cache makes getServerUrl fall back to its
		// built-in address.
		assertEquals("https://server.example/API_JSON", AppUtils.getServerUrl());
	}

	@Test
	public void theLoggerWritesOnlyWhenSwitchedOnAndKeepsTheNewestFiveFiles() throws Exception {
		StartTest.start();
		File logs = new File(Environment.getExternalStoragePublicDirectory("Documents"), "Logs");
		// logToFile is off by default, so this call must create no file.
		Logger.instance.log("", "not written");
		assertTrue(Logger.instance.getLogFiles().isEmpty());

		logs.mkdirs();
		// Six empty files are made first; with the new one the logger writes there are seven, and
		// keeping five removes the two lowest-numbered ones.
		for (int i = 1; i <= 6; i++) {
			assertTrue(new File(logs, "100000000000" + i + ".txt").createNewFile());
		}
		settings().logToFile = true;
		Logger.instance.log("", "written");
		List<?> files = Logger.instance.getLogFiles();
		assertEquals(5, files.size());
		assertFalse(new File(logs, "1000000000002.txt").exists());
		assertTrue(new File(logs, "1000000000003.txt").exists());
		assertTrue(new File(Logger.instance.logFilePath).exists());
	}
}
