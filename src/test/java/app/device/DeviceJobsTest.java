/*
 * Drives the welding wizard's device steps from start to finish under Robolectric. Each test
 * starts MainActivity and lets a WeldingDevice answer through Radio. It then walks the screens by
 * finding visible texts, tapping rows and pressing alert buttons. The helpers must run in a fixed
 * order: toBluetoothStep logs in and trims the profile before newProtocol, toWeldingStep adds
 * connectAndReadFitting, and startWeld expects to be on the welding screen already. The assertions
 * compare what the device received and logged with the Protocol read back through ProtocolDao
 * under the device's current protocolId. DeviceRulesTest reuses the static profile, alert and
 * press helpers.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalretec.studio.android.views.mainActivity.MainActivity;
import com.jalretec.studio.frank.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.data.ProtocolDao;
import app.inspection.model.InspectionOptions;
import app.inspection.model.Profile;
import app.model.ImageRequirement;
import app.model.Protocol;
import app.model.ProtocolStatus;
import app.welding.AppContainer;
import testing.Phone;
import testing.Radio;
import weldingdevice.WeldingDevice;

/** The wizard's device steps, from the running app to the welding device stand-in and back. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

	/** A fitting of manufacturer PL: 102 mm saddle, 5 min cooling time. */
	static final String FITTING = "161200301021000000000007";

	/**
	 * Set by toBluetoothStep. text, tap and every findViewById call dereference it, so calling
	 * them before a step helper throws a NullPointerException.
	 */
	MainActivity main;
	/**
	 * A fresh device for each test. Its name "11005080" is the row text the tests tap and the
	 * barcode later stored on the protocol. Its address is the text the device list shows.
	 */
	WeldingDevice device = new WeldingDevice("11005080", "00:11:22:33:44:55", 2);

	/** Logs in, taps Welding, picks the profile that keeps only the device steps, types the fitting code. */
	void toBluetoothStep() throws Exception {
		// startOnServer must come first, because it returns the activity that every later helper
		// works on.
		main = Phone.startOnServer();
		Radio.inRange(device);
		Phone.logIn(main);
		// The profile is trimmed after login, because onlyDeviceSteps waits for it to appear among
		// the template profiles. It is trimmed before newProtocol picks it, so the picked profile
		// already has its optional steps off.
		onlyDeviceSteps("Smart-fuse with credits");
		newProtocol();
	}

	/** From the home screen: taps Welding, picks the profile, types the fitting code. */
	void newProtocol() throws Exception {
		Phone.click(main, R.id.btnWelding);
		tap("Smart-fuse with credits");
		Phone.click(main, R.id.okButton);
		Phone.type(main, R.id.editText, FITTING);
		Phone.click(main, R.id.nextButton);
		// Code entry counts as done only once a visible TextView reads the device name.
		// Phone.waitFor is used here rather than the local waitFor with its own timeout.
		Phone.waitFor(() -> text("11005080") != null);
	}

	/** The profile's optional steps are switched off in the phone's store; the device steps stay. */
	static void onlyDeviceSteps(String name) throws Exception {
		// Polls until the profile is loaded, then looks it up again, because the result of the
		// lookup inside the lambda is not kept.
		Phone.waitFor(() -> profile(name) != null);
		Profile profile = profile(name);
		// Reflection over the public fields of InspectionOptions. Every field of type
		// ImageRequirement is set to Deactivated on the profile's guidelines, and fields of other
		// types are left as they are. An ImageRequirement option added later is therefore switched
		// off without changing this loop.
		for (Field option : InspectionOptions.class.getFields()) {
			if (option.getType() == ImageRequirement.class) {
				option.set(profile.guidelines, ImageRequirement.Deactivated);
			}
		}
		((ProtocolDao) AppContainer.INSTANCE.protocolFactory).saveProfile(profile);
	}

	/**
	 * Linear search of the template profiles by exact, case-sensitive name. Returns the first
	 * match, or null, which the waits above poll for.
	 */
	static Profile profile(String name) {
		for (Profile profile : ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).loadTemplateProfiles()) {
			if (profile.profileName.equals(name)) {
				return profile;
			}
		}
		return null;
	}

	/**
	 * Ends on the welding screen: the device list, then the connection, then the temperature
	 * entry.
	 */
	void toWeldingStep() throws Exception {
		toBluetoothStep();
		connectAndReadFitting();
	}

	void connectAndReadFitting() throws Exception {
		// Tapping the device row starts the connection. Next shows only after the status check
		// passes; the first test asserts that it is hidden before and that "PF;1;36;" is the first
		// frame sent.
		tap("11005080");
		waitFor(10, () -> main.findViewById(R.id.nextButton).isShown());
		Phone.click(main, R.id.nextButton);
		// "21" is typed into the temperature field. The fitting test expects it after the code, as
		// in "PF;2;30;<code>;21;".
		Phone.type(main, R.id.editText, "21");
		Phone.click(main, R.id.nextButton);
		// findViewById returns null until the welding screen is built, so the wait checks for null
		// rather than isShown.
		waitFor(10, () -> main.findViewById(R.id.weldingStartStopButton) != null);
	}

	/** Taps start and confirms the start question. */
	void startWeld() throws Exception {
		// "No value yet" shows before any live values arrive. Waiting for it means the start
		// button is clicked only once the welding screen is up.
		waitFor(5, () -> text("No value yet") != null);
		Phone.click(main, R.id.weldingStartStopButton);
		// The question ends with device.nominalSeconds. A test that changes nominalSeconds before
		// calling startWeld therefore also changes the text this wait expects.
		waitFor(5, () -> ("Do you want to start welding? Fitting: PL SAD 102mm " + device.nominalSeconds).equals(alert()));
		press("OK");
		// Returns only once the device's state field reads 5, and fails after 5 seconds.
		waitFor(5, () -> device.state == 5);
	}

	/**
	 * Looks up the protocol whose identifier the device last received. After a second newProtocol
	 * it returns the newer protocol, not the first one.
	 */
	Protocol stored() {
		return ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).loadProtocolById(device.protocolId);
	}

	@Test
	public void connectListsTheDeviceConnectsToTheChosenOneAndVerifiesItByStatus() throws Exception {
		// Before any device is chosen the list heading shows and Next stays hidden.
		toBluetoothStep();
		assertNotNull(text("Available devices"));
		assertTrue(!main.findViewById(R.id.nextButton).isShown());
		((ViewGroup) main.findViewById(R.id.buttonContainer)).getChildAt(0).performClick();
		Phone.idle();
		assertNotNull(text("00:11:22:33:44:55"));

		tap("11005080");
		waitFor(10, () -> main.findViewById(R.id.nextButton).isShown());
		// Next shows only after the device has answered. The very first frame the app sent it is
		// the status poll.
		assertEquals("PF;1;36;", device.received.get(0));
		Phone.click(main, R.id.nextButton);
		assertNotNull(text("Temperature (°C)"));
	}

	@Test
	public void aDeviceThatDoesNotAnswerItsStatusPollsGetsTheWarning() throws Exception {
		toBluetoothStep();
		// Answers are switched off after the list is shown and before the tap. The device records
		// five status polls before the app gives up with the warning, and Next never appears.
		Radio.answers = false;
		tap("11005080");
		waitFor(10, () -> alert() != null);
		assertEquals(5, device.received.size());
		assertTrue(alert(), alert().startsWith("The welding device does not respond."));
		assertTrue(!main.findViewById(R.id.nextButton).isShown());
	}

	@Test
	public void readingTheFittingSendsProtocolIdCodeAndTemperatureAndSavesWhatComesBack() throws Exception {
		toWeldingStep();
		Protocol protocol = stored();
		// The protocol identifier goes out with command 32, and the fitting code plus temperature
		// with command 30. The fitting text PL/SAD/102mm comes back and is saved, and the device
		// name is saved as the barcode.
		assertTrue(device.received.contains("PF;2;32;" + protocol.weldingProtocolIdentifier + ";"));
		assertTrue(device.received.contains("PF;2;30;" + FITTING + ";21;"));
		assertEquals("PL", protocol.fittingManufacturer);
		assertEquals("SAD", protocol.fittingType);
		assertEquals("102mm", protocol.fittingCaliber);
		assertEquals("11005080", protocol.barcode);
	}

	@Test
	public void weldingStartsOnConfirmationShowsLiveValuesAndStoresTheCheckedLog() throws Exception {
		toWeldingStep();
		// Credits are read before the weld so the single added credit can be checked afterwards.
		int credits = AppContainer.INSTANCE.logStore.getCredits();
		startWeld();
		waitFor(5, () -> text("Voltage: 39.5 V") != null);
		waitFor(10, () -> "Welding finished. Disconnect the fitting.".equals(alert()));

		Protocol protocol = stored();
		// The stored log equals the first log the device produced, and the protocol is saved as
		// valid, Finished, with error code "0" and timeout "2".
		assertEquals(device.logs.get(0), protocol.weldingDeviceLog);
		assertTrue(protocol.weldingDeviceProtocolValid);
		assertEquals(ProtocolStatus.Finished, protocol.weldingStatus);
		assertEquals("0", protocol.deviceErrorCode);
		assertEquals("2", protocol.timeoutSeconds);
		// Activated smart-fuse and a PL fitting earn one credit.
		assertEquals(credits + 1, (int) AppContainer.INSTANCE.logStore.getCredits());

		// A second weld on the same device gets its own log, not the first one's.
		press("OK");
		// The three Next clicks walk the remaining steps, after which the stored protocol is
		// marked completed.
		Phone.click(main, R.id.nextButton);
		Phone.click(main, R.id.nextButton);
		Phone.click(main, R.id.nextButton);
		assertTrue(stored().completed);
		String first = device.protocolId;
		// A second protocol on the same device: the identifier must change, so the following
		// assertions can tell the two logs apart.
		newProtocol();
		connectAndReadFitting();
		assertTrue(!first.equals(device.protocolId));
		startWeld();
		waitFor(10, () -> "Welding finished. Disconnect the fitting.".equals(alert()));
		assertEquals(device.logs.get(1), stored().weldingDeviceLog);
		// The second log starts with the new identifier, and the first protocol still holds
		// logs[0], so each log went to its own protocol.
		assertTrue(stored().weldingDeviceLog.startsWith("PF;102;35;" + device.protocolId + ";"));
		assertEquals(ProtocolStatus.Finished, stored().weldingStatus);
		assertEquals(device.logs.get(0), ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).loadProtocolById(first).weldingDeviceLog);
	}

	@Test
	public void aLogThatArrivesWithABadChecksumIsAskedForAgain() throws Exception {
		toWeldingStep();
		// With one noisy log, the first log arrives with a bad checksum. The app must ask for it
		// again with "PF;1;3;", and it stores the clean copy as valid.
		Radio.noisyLogs = 1;
		startWeld();
		waitFor(10, () -> "Welding finished. Disconnect the fitting.".equals(alert()));
		assertTrue(device.received.contains("PF;1;3;"));
		assertEquals(device.logs.get(0), stored().weldingDeviceLog);
		assertTrue(stored().weldingDeviceProtocolValid);
	}

	@Test
	public void aStoppedWeldShowsItsErrorAtTheCoolingTimeAndTheLastStepCompletesTheProtocol() throws Exception {
		toWeldingStep();
		// A 60-second weld leaves time to stop it while the live values are showing.
		device.nominalSeconds = 60;
		startWeld();
		waitFor(5, () -> text("Voltage: 39.5 V") != null);
		Phone.click(main, R.id.weldingStartStopButton);
		waitFor(5, () -> "Do you want to stop welding?".equals(alert()));
		press("Yes");
		// Stopping produces error 19. After OK, the finish alert still follows and a log is
		// stored.
		waitFor(5, () -> "Error Stopped with the stop button (19)".equals(alert()));
		press("OK");
		waitFor(10, () -> "Welding finished. Disconnect the fitting.".equals(alert()));
		assertTrue(stored().hasWeldingDeviceLog());
		press("OK");

		// Two Next clicks reach the cooling-time step. The missing-log text is empty because a log
		// exists, and the error text carries (19). The last Next completes the protocol with
		// deviceErrorCode "19".
		Phone.click(main, R.id.nextButton);
		Phone.click(main, R.id.nextButton);
		assertEquals("Keep the cooling time (5mins)", ((TextView) main.findViewById(R.id.imageLabel)).getText().toString());
		assertEquals("", ((TextView) main.findViewById(R.id.deviceProtocolMissingTextView)).getText().toString());
		assertTrue(((TextView) main.findViewById(R.id.weldingErrorTextView)).getText().toString().contains("(19)"));
		Phone.click(main, R.id.nextButton);
		assertTrue(stored().completed);
		assertEquals("19", stored().deviceErrorCode);
	}

	@Test
	public void aWeldWhoseLinkDropsGoesOnAfterTheStartButtonReconnects() throws Exception {
		toWeldingStep();
		// A 4-second weld, so the run can finish soon after the reconnect.
		device.nominalSeconds = 4;
		startWeld();
		Radio.outOfRange();
		waitFor(5, () -> text("Not connected") != null);
		// A reconnect that cannot start is tried again and then reported.
		Radio.refusesLinks();
		// With links refused, the reconnect started by the start button fails. Within 6 seconds
		// the app reports the lost connection.
		Phone.click(main, R.id.weldingStartStopButton);
		waitFor(6, () -> "The connection was lost. Please reconnect.".equals(alert()));
		press("OK");
		Radio.inRange(device);
		// Once the device is back in range, the same button reconnects, and the weld ends with the
		// first log stored.
		Phone.click(main, R.id.weldingStartStopButton);
		waitFor(10, () -> "Welding finished. Disconnect the fitting.".equals(alert()));
		assertEquals(device.logs.get(0), stored().weldingDeviceLog);
	}

	// --- the user's eyes and fingers

	View text(String text) {
		// Searches only the activity's window from its decor view. Dialogs have their own windows,
		// which is why alert() reads them through the shadow instead.
		return find(main.getWindow().getDecorView(), text);
	}

	static View find(View v, String text) {
		// Depth-first, first match in child order. Only shown TextViews whose whole text equals
		// the string match; a partial match does not count.
		if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the list row that shows the text. */
	void tap(String label) {
		View v = text(label);
		// Climbs the parents until one is clickable, which is the list row. The label must be
		// showing, or v is null and the loop throws.
		while (!v.isClickable()) {
			v = (View) v.getParent();
		}
		v.performClick();
		// Idling runs the click's queued work on the main looper before the caller's next check.
		Phone.idle();
	}

	/** The message of the alert on screen (its title when it has none), or null. */
	static String alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog == null || !dialog.isShowing()) {
			return null;
		}
		CharSequence message = shadowOf(dialog).getMessage();
		// An empty message falls back to the title. String.valueOf turns a null title into the
		// text "null".
		return String.valueOf(message != null && message.length() > 0 ? message : shadowOf(dialog).getTitle());
	}

	static void press(String label) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Tries the positive, negative and neutral buttons in that order, and clicks the first
		// whose text equals the label.
		for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
			if (dialog.getButton(which) != null && label.contentEquals(dialog.getButton(which).getText())) {
				dialog.getButton(which).performClick();
				Phone.idle();
				return;
			}
		}
		throw new AssertionError("No button " + label);
	}

	static void waitFor(int seconds, BooleanSupplier condition) throws InterruptedException {
		// Polls up to seconds×20 times with 50 ms sleeps, so 5 gives 100 polls, about 5 s plus
		// idle time. It stops early once the condition holds.
		for (int i = 0; i < seconds * 20 && !condition.getAsBoolean(); i++) {
			Phone.idle();
			Thread.sleep(50);
		}
		// One more idle and check after the loop, so the state after the last sleep is also
		// judged. A failure reports "condition not reached".
		Phone.idle();
		assertTrue("condition not reached", condition.getAsBoolean());
	}
}
