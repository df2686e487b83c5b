/*
 * Drives the protocol list's device actions against a WeldingDevice reached through Radio: finding
 * and connecting it, downloading its logs into protocols, stopping a download partway, and
 * deleting the logs behind a password. The device answers on another thread, so each step polls
 * with waitFor for up to the given seconds before asserting. The ProtocolScreens helpers read
 * rows, icons and dialogs and build saved or connected state. JUnit makes a new test object per
 * method, so each test gets its own device with empty logs.
 */
package app.sync.ui;

import static app.sync.ui.ProtocolScreens.DEVICE;
import static app.sync.ui.ProtocolScreens.FITTING;
import static app.sync.ui.ProtocolScreens.LOCAL;
import static app.sync.ui.ProtocolScreens.action;
import static app.sync.ui.ProtocolScreens.actionIcon;
import static app.sync.ui.ProtocolScreens.connect;
import static app.sync.ui.ProtocolScreens.dao;
import static app.sync.ui.ProtocolScreens.icon;
import static app.sync.ui.ProtocolScreens.item;
import static app.sync.ui.ProtocolScreens.message;
import static app.sync.ui.ProtocolScreens.password;
import static app.sync.ui.ProtocolScreens.press;
import static app.sync.ui.ProtocolScreens.rows;
import static app.sync.ui.ProtocolScreens.saved;
import static app.sync.ui.ProtocolScreens.shown;
import static app.sync.ui.ProtocolScreens.tap;
import static app.sync.ui.ProtocolScreens.waitFor;
import static java.util.stream.Collectors.toSet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalretec.studio.android.views.mainActivity.MainActivity;
import com.jalretec.studio.frank.R;

import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model.Protocol;
import app.welding.AppContainer;
import testing.Phone;
import testing.Radio;
import weldingdevice.WeldingDevice;

/** The protocol list's device actions with the welding device stand-in: connect, import its logs, delete them. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLogJobsTest {

	@After
	public void hudsGone() throws InterruptedException {
		ProtocolScreens.hudsGone();
	}

	WeldingDevice device = new WeldingDevice("11005080", "00:11:22:33:44:55", 2);

	/**
	 * Alpha of the loading cell on the first "Available devices" row: 0 before a device is chosen,
	 * 1 once it is connecting or connected.
	 */
	static float spinner(MainActivity main) {
		return item(main, "Available devices", 0).findViewById(R.id.cellLoading).getAlpha();
	}

	@Test
	public void theWeldActionListsTheDeviceInRangeAndConnectsTheChosenOne() throws Exception {
		MainActivity main = Phone.loggedIn();
		Radio.inRange(device);
		Phone.click(main, R.id.btnProtocols);
		// The weld action shows its inactive icon until a device is connected and its active one
		// after Done.
		assertEquals(R.drawable.actionbar_schweissen_inactive, actionIcon(main, 0));

		tap(action(main, 0));
		assertEquals(List.of("11005080 | 00:11:22:33:44:55"), rows(main, "Available devices"));
		assertEquals(0f, spinner(main), 0f);
		tap(item(main, "Available devices", 0));
		// Connecting happens off the main thread, so the test waits for the connected device to
		// appear.
		waitFor(5, () -> AppContainer.INSTANCE.bluetooth.getConnectedDevice() != null);
		assertEquals("00:11:22:33:44:55", AppContainer.INSTANCE.bluetooth.getConnectedDevice().address);
		assertEquals(1f, spinner(main), 0f);

		Phone.click(main, R.id.connectDoneButton);
		assertEquals("Protocols", main.getTitle().toString());
		assertEquals(R.drawable.actionbar_schweissen_active, actionIcon(main, 0));
	}

	@Test
	public void theDownloadImportsEachLogIntoItsProtocolAndStopEndsTheImportPartway() throws Exception {
		MainActivity main = Phone.loggedIn();
		// The app had sent this protocol's id to the device when the link dropped; the weld was
		// finished at the device, after two welds made there without the app.
		Protocol waiting = saved(1, p -> p.deviceErrorCode = "100");
		// Two welds made without the app carry an empty protocol id, the third carries the waiting
		// protocol's id, and the reset keeps later welds from being tied to it; the attached log
		// is therefore logs.get(2).
		device.weldAtDevice(FITTING);
		device.weldAtDevice(FITTING);
		device.protocolId = waiting.weldingProtocolIdentifier;
		device.weldAtDevice(FITTING);
		device.protocolId = "";
		connect(main, device);
		// An error code of "100" before the import shows the orange question icon.
		assertEquals(R.drawable.icon_question_orange, icon(item(main, LOCAL, 0)));

		tap(action(main, 1));
		// The first download attaches the app protocol's log and brings in one log that matches no
		// app protocol.
		waitFor(10, () -> rows(main, DEVICE).size() == 1);
		assertEquals(R.drawable.completed, icon(item(main, LOCAL, 0)));
		assertEquals("MANU TYPE D1", rows(main, LOCAL).get(0).split(" \\| ")[0]);
		Protocol attached = dao().loadProtocolById(waiting.weldingProtocolIdentifier);
		assertEquals(device.logs.get(2), attached.weldingDeviceLog);
		// Once its log is attached, the protocol's error code becomes "0" and the log is marked
		// valid.
		assertEquals("0", attached.deviceErrorCode);
		assertTrue(attached.weldingDeviceProtocolValid);

		// While the import runs, the download action shows the failed icon, and tapping it stops
		// the import.
		assertEquals(R.drawable.failed, actionIcon(main, 1));
		tap(action(main, 1));
		// The stop is taken up at the import's next status request, which it makes when an answer
		// is not in by the next tick: the answer to the next frame is lost on the air.
		int sent = device.received.size();
		// Silencing the radio until the device has received one more frame drops the answer to it;
		// the short sleep and idle let the import see the missing answer before answers resume.
		Radio.answers = false;
		waitFor(5, () -> device.received.size() > sent);
		Thread.sleep(200);
		Phone.idle();
		Radio.answers = true;
		waitFor(5, () -> actionIcon(main, 1) == R.drawable.actionbar_download);
		assertEquals("PF;1;36;", device.received.get(device.received.size() - 1));
		// The stop leaves the second device-only log unimported, while the device keeps all three
		// logs.
		assertEquals(1, rows(main, DEVICE).size());
		assertEquals(3, device.logs.size());

		tap(action(main, 1));
		// Starting again imports the rest: the app protocol and two device protocols make three.
		waitFor(15, () -> rows(main, DEVICE).size() == 2 && actionIcon(main, 1) == R.drawable.actionbar_download);
		assertEquals(3, dao().loadAllProtocols().size());
		assertEquals("Device number: 11005080", rows(main, DEVICE).get(1).split(" \\| ")[0]);

		// One more weld: the next download brings it alone, and each log is stored once.
		device.weldAtDevice(FITTING);
		tap(action(main, 1));
		waitFor(20, () -> rows(main, DEVICE).size() == 3 && actionIcon(main, 1) == R.drawable.actionbar_download);
		assertEquals(4, dao().loadAllProtocols().size());
		// The stored logs equal the device's logs as a set, so the new weld added one protocol and
		// no log was stored twice.
		assertEquals(Set.copyOf(device.logs), dao().loadAllProtocols().stream().map(p -> p.weldingDeviceLog).collect(toSet()));
	}

	@Test
	public void theDeviceLogsAreDeletedOnlyAfterTheUsersOwnPassword() throws Exception {
		MainActivity main = Phone.loggedIn();
		device.weldAtDevice(FITTING);
		connect(main, device);

		// A password that is not the logged-in user's gives the info message and nothing is sent
		// to the device.
		password(main, "weld-123");
		assertEquals("Info: Wrong password.", message());
		press("OK");
		assertEquals(List.of(), device.received);

		password(main, "weld-1234");
		// The device gets 15 s for each command.
		waitFor(40, () -> "Info: The logs on the welding device have been deleted.".equals(shown()));
		// The correct password sends the delete command and empties the device's logs.
		assertTrue(device.received.contains("PF;1;33;"));
		assertEquals(0, device.logs.size());
	}
}
