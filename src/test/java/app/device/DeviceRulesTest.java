/*
 * Checks the device link's rules directly, with MainActivity started before each test so
 * AppContainer.INSTANCE is set up. Frames go straight into BluetoothConnection.parseIncomingData
 * and are caught by a recording listener. DeviceReportResponse's checksum and the two state
 * handlers are driven with status frames from status() and a Protocol from protocol(), and each
 * reply is read back as encoded command text. The weld helper takes a saved protocol through
 * WeldingPresenter and ActivationChecker to show how credits move for each profile.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import com.jalretec.studio.android.views.mainActivity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.bluetooth.BluetoothConnection;
import app.bluetooth2.BluetoothManager;
import app.data.ProtocolDao;
import app.flow.welding.WeldingStepHandler;
import app.inspection.model.Profile;
import app.model.ProcessType;
import app.timer.Ticker;
import app.ui.profiles.ProfilePickerScreen;
import app.validation.ActivationChecker;
import app.welding.task.WeldingPresenter;
import device.command.Command;
import device.command.ModeCommand6;
import testing.Phone;
import testing.Radio;
import weldingdevice.WeldingDevice;
import app.bluetooth2.BluetoothListener;
import app.bluetooth2.DeviceInfo;
import app.device.response.DeviceReportResponse;
import app.device.response.ResponseIndex;
import app.device.response.status.DeviceDetails;
import app.device.response.status.DeviceErrorCode;
import app.device.response.status.DeviceStatus;
import app.device.response.status.ResponseType;
import app.model.Protocol;
import app.welding.AppContainer;
import device.state.CommissionStateHandler;
import device.state.ResponseStatus;
import device.state.WeldingMode;
import device.state.WeldingResponse;
import device.state.WeldingStateHandler;

/** The device link's rules: frame parsing, the log checksum and the state handlers' branches. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRulesTest {

	/**
	 * ID is both the protocol identifier in protocol() and the identifier in front of the frames
	 * built by status(). matchesRequest compares the two.
	 */
	static final String ID = "00000720261215031151";
	/**
	 * A complete log frame for ID that ends with its checksum field. The tests change fields in it
	 * and expect the check to fail unless the checksum is changed to fit.
	 */
	static final String LOG = "PF;102;35;" + ID + ";1;81234560;261215;031208;161200301021000000000007;PL;SAD;102mm;21;"
			+ "0;0;0;0;0;0;0;0;0;0;0;0;0;B;39.5;1.6;0;0;2;2; ;EF;7607;";

	MainActivity main;

	@Before
	public void start() throws Exception {
		// A fresh activity for each test, so the bluetooth manager, DAO and log store in
		// AppContainer.INSTANCE start from the app's own setup.
		main = Phone.startOnServer();
	}

	/**
	 * Builds a command-36 status frame for ID. Contact true is written as 0 and false as 1. For
	 * example, status(5, 6, true) gives "PF<ID>;1;36;5;6;0;0;0;0;39.5;1.6;600;150", whose last
	 * four fields the frame test reads as voltage, current, fusionTime and elapsedTime.
	 */
	static DeviceStatus status(int error, int state, boolean contact) {
		return new DeviceStatus("PF" + ID + ";1;36;" + error + ";" + state + ";" + (contact ? 0 : 1) + ";0;0;0;39.5;1.6;600;150");
	}

	/**
	 * Only the identifier and a timeout of "600" are set; each test adds the fields its handler
	 * needs.
	 */
	static Protocol protocol() {
		Protocol protocol = new Protocol();
		protocol.weldingProtocolIdentifier = ID;
		protocol.timeoutSeconds = "600";
		return protocol;
	}

	static String command(WeldingResponse response) {
		// Null when the response carries no command, otherwise its encoded frame, so the asserts
		// can compare with text such as "PF;1;6;".
		return response.command == null ? null : response.command.encode();
	}

	@Test
	public void framesOfOneChunkAreSortedIntoStatusAckFittingDataAndLog() {
		List<Object> heard = new ArrayList<>();
		// Records every parsed object in arrival order; connection and data-change events are
		// ignored.
		AppContainer.INSTANCE.bluetooth.listener = new BluetoothListener() {
			public void onResponse(DeviceDetails details) { heard.add(details); }
			public void onNotify(DeviceStatus status) { heard.add(status); }
			public void onResponse(ResponseIndex index) { heard.add(index); }
			public void onReport(DeviceReportResponse response) { heard.add(response); }
			public void onDeviceConnected(DeviceInfo info) { }
			public void onDisconnected() { }
			public void onDataChanged() { }
		};
		BluetoothConnection link = (BluetoothConnection) AppContainer.INSTANCE.bluetooth.device;
		// One chunk holds three complete lines (status, an ack for 32, fitting data) and the first
		// 40 characters of LOG with no line end. Only the three complete frames are delivered at
		// first. The partial log is kept until the rest arrives with its CRLF, and then it becomes
		// the fourth.
		String chunk = "PF" + ID + ";1;36;0;5;0;0;0;0;39.5;1.6;600;150\r\nPF;1;32;\r\nPF;6;30;x;PL;SAD;102mm\r\n" + LOG.substring(0, 40);
		link.parseIncomingData(null, chunk.getBytes(StandardCharsets.US_ASCII));
		assertEquals(3, heard.size());
		link.parseIncomingData(null, (LOG.substring(40) + "\r\n").getBytes(StandardCharsets.US_ASCII));
		assertEquals(4, heard.size());

		DeviceStatus status = (DeviceStatus) heard.get(0);
		assertEquals(ResponseType.Welding, status.state);
		assertEquals(DeviceErrorCode.NoErrorOrMaintenance, status.error);
		assertTrue(status.hasContact);
		assertEquals(39.5, status.voltage, 0);
		assertEquals(1.6, status.current, 0);
		assertEquals(600, status.fusionTime);
		assertEquals(150, status.elapsedTime);
		// True because the identifier after "PF" in the status frame equals protocol()'s ID.
		assertTrue(status.matchesRequest(protocol()));
		assertEquals(32, ((ResponseIndex) heard.get(1)).value);
		DeviceDetails fitting = (DeviceDetails) heard.get(2);
		// From "PF;6;30;x;PL;SAD;102mm", the type, label and description are the last three
		// fields; the x is not among them.
		assertEquals("PL SAD 102mm", fitting.type + " " + fitting.label + " " + fitting.description);
		DeviceReportResponse log = (DeviceReportResponse) heard.get(3);
		assertEquals(ID, log.protocolId);
		assertEquals("81234560", log.model);
		assertEquals("B", log.deviceMode);
		assertEquals(2, log.nominalTime);
		assertFalse(log.hasError);
	}

	@Test
	public void listingTheDevicesLeavesTheirSystemBondsAlone() throws Exception {
		Radio.inRange(new WeldingDevice("11005080", "00:11:22:33:44:55", 2));
		android.bluetooth.BluetoothDevice bonded = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
		// The device is bonded before the scan, so the assertion after the scan shows the scan
		// left its bond state unchanged.
		shadowOf(bonded).setCreatedBond(true);
		shadowOf(bonded).setBondState(android.bluetooth.BluetoothDevice.BOND_BONDED);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Set.of(bonded));
		BluetoothManager bluetooth = AppContainer.INSTANCE.bluetooth;
		bluetooth.device.startScan();
		Phone.waitFor(() -> !bluetooth.getDevices().isEmpty());
		assertEquals(android.bluetooth.BluetoothDevice.BOND_BONDED, bonded.getBondState());
	}

	@Test
	public void aTickerStartedAgainOrStoppedLeavesNoEarlierTimerTicking() throws Exception {
		Set<Thread> ticking = ConcurrentHashMap.newKeySet();
		// Only the second start's callback records threads. A set of size 1 after 1.5 s therefore
		// means all its ticks ran on one thread.
		Ticker ticker = new Ticker();
		ticker.start(0, () -> { });
		ticker.start(0, () -> ticking.add(Thread.currentThread()));
		Thread.sleep(1500);
		assertEquals(1, ticking.size());
		// Clearing running must end that thread; join waits up to 3 s before the liveness check.
		ticker.running = false;
		Thread timer = ticking.iterator().next();
		timer.join(3000);
		assertFalse(timer.isAlive());
	}

	@Test
	public void theLogChecksumCoversTheTextUpToTheSeparatorBeforeIt() {
		assertTrue(new DeviceReportResponse(LOG).verifyIntegrity());
		// Changing one body field without changing the checksum makes verification fail.
		assertFalse(new DeviceReportResponse(LOG.replace(";2;2;", ";2;1;")).verifyIntegrity());
		// Quotes and characters from 0x80 up are left out of the sum.
		assertTrue(new DeviceReportResponse(LOG.replace("PL;SAD", "PL\"Ä;SAD")).verifyIntegrity());
		// Error code 19 written with a matching checksum verifies, and the response reports
		// hasError.
		assertTrue(new DeviceReportResponse(LOG.replace(";2;2; ;EF;7607;", ";2;1;19;EF;6293;")).verifyIntegrity());
		assertTrue(new DeviceReportResponse(LOG.replace(";2;2; ;EF;7607;", ";2;1;19;EF;6293;")).hasError);
	}

	@Test
	public void weldingHandlerReportsADeviceErrorOnceFetchesTheLogAndGivesUpWhenTheContactIsLost() {
		Protocol protocol = protocol();
		protocol.fittingManufacturer = "PL";
		protocol.fittingType = "SAD";
		protocol.fittingCaliber = "102mm";
		WeldingStateHandler handler = new WeldingStateHandler(protocol);
		// Error 5 in state 6 with contact: the first reply sends "PF;1;7;" and reports the error.
		// A repeat of the same status asks for the log with "PF;1;35;" instead of reporting again.
		// Losing contact makes it critical.
		WeldingResponse first = handler.handle(status(5, 6, true));
		assertEquals("PF;1;7;", command(first));
		assertEquals("Error " + DeviceErrorCode.CodeError, first.message);
		assertEquals("PF;1;35;", command(handler.handle(status(5, 6, true))));
		assertEquals(ResponseStatus.CriticalError, handler.handle(status(5, 6, false)).status);

		// In state 3, no contact is critical. With contact the handler asks for confirmation and
		// carries "PF;1;6;".
		assertEquals(ResponseStatus.CriticalError, handler.handle(status(0, 3, false)).status);
		WeldingResponse ask = handler.handle(status(0, 3, true));
		assertTrue(ask.awaitingConfirmation);
		assertEquals("PF;1;6;", command(ask));
		// In state 4, missing contact needs user action. With contact the start command expects a
		// reply.
		assertEquals(ResponseStatus.NeedsUserActionBeforeContinue, handler.handle(status(0, 4, false)).status);
		WeldingResponse start = handler.handle(status(0, 4, true));
		assertTrue(start.command.expectsReply);
		assertEquals("PF;1;6;", command(start));
		// State 5 keeps polling with "PF;1;36;". Error 7 during state 5 only returns Continue.
		assertEquals("PF;1;36;", command(handler.handle(status(0, 5, true))));
		assertEquals(ResponseStatus.Continue, handler.handle(status(7, 5, true)).status);
		// An ack for command 6 returns null until the protocol holds a log. Once LOG is set, the
		// same ack gives Finished.
		assertNull(handler.onMessage(new ResponseIndex("PF;1;6;")));
		protocol.weldingDeviceLog = LOG;
		assertEquals(ResponseStatus.Finished, handler.onMessage(new ResponseIndex("PF;1;6;")).status);
	}

	@Test
	public void weldingHandlerRetriesAMissingLogAndResumesAReconnectedWeldOnlyOnItsOwnDevice() {
		WeldingStateHandler handler = new WeldingStateHandler(protocol());
		// State 7 three times gives Continue, then no command, then the log request. Three retries
		// repeat the request, and the next retryOrDisconnect gives up, sending "PF;1;6;" and
		// asking to disconnect.
		assertEquals(ResponseStatus.Continue, handler.handle(status(0, 7, true)).status);
		assertNull(command(handler.handle(status(0, 7, true))));
		assertEquals("PF;1;3;", command(handler.handle(status(0, 7, true))));
		for (int i = 2; i < 5; i++) {
			assertEquals("PF;1;3;", command(handler.retryOrDisconnect()));
		}
		WeldingResponse giveUp = handler.retryOrDisconnect();
		assertEquals("PF;1;6;", command(giveUp));
		assertTrue(giveUp.disconnect);

		Protocol another = new Protocol();
		another.weldingProtocolIdentifier = "00000720261215999999";
		WeldingStateHandler other = new WeldingStateHandler(another);
		// While reconnecting, a handler whose protocol has a different identifier does not resume
		// a weld on this device: state 5 is treated as Finished and state 6 as critical. The
		// handler for ID resumes polling and returns to Standard mode.
		other.mode = WeldingMode.Reconnecting;
		assertEquals(ResponseStatus.Finished, other.handle(status(0, 5, true)).status);
		assertEquals(ResponseStatus.CriticalError, other.handle(status(0, 6, true)).status);
		handler.mode = WeldingMode.Reconnecting;
		assertEquals("PF;1;36;", command(handler.handle(status(0, 5, true))));
		assertEquals(WeldingMode.Standard, handler.mode);
	}

	@Test
	public void fittingHandlerSendsIdSkipsTheCommissionNumberThenSendsTheCodeWithTemperature() {
		Protocol protocol = protocol();
		protocol.machineCode = "161200301021000000000007";
		protocol.barcode = "81234560";
		protocol.temperature = 20.6;
		CommissionStateHandler handler = new CommissionStateHandler(protocol);
		// This frame has no identifier after "PF", so the handler first sends ID with command 32.
		// With ID in the frame it sends "PF;1;6;" until the ack arrives. After that it sends the
		// code with 20.6 rounded to "21", and finishes.
		WeldingResponse notReady = handler.handle(new DeviceStatus("PF;1;36;0;2;0;0;0;0;0.0;0.0;0;0"));
		assertEquals("PF;2;32;" + ID + ";", command(notReady));
		assertEquals("PF;1;6;", command(handler.handle(status(0, 2, true))));
		handler.onMessage(new ResponseIndex("PF;1;6;"));
		WeldingResponse code = handler.handle(status(0, 2, true));
		assertEquals("PF;2;30;161200301021000000000007;21;", command(code));
		assertEquals(ResponseStatus.Finished, code.status);
		protocol.barcode = "WD-7";
		// With the barcode "WD-7" the temperature is left off the code frame.
		assertEquals("PF;2;30;161200301021000000000007;", command(handler.handle(status(0, 2, true))));

		// Missing contact in state 2 needs user action and sends nothing. State 7 requests the log
		// and still waits on the user. State 1 sends "PF;1;7;". State 3 finishes once the fitting
		// fields are filled, and the machine code is kept.
		WeldingResponse unplugged = handler.handle(status(DeviceErrorCode.NoContact.code, 2, false));
		assertEquals(ResponseStatus.NeedsUserActionBeforeContinue, unplugged.status);
		assertNull(unplugged.command);
		WeldingResponse reconnect = handler.handle(status(0, 7, true));
		assertEquals("PF;1;3;", command(reconnect));
		assertEquals(ResponseStatus.NeedsUserActionBeforeContinue, reconnect.status);
		assertEquals("PF;1;7;", command(handler.handle(status(0, 1, true))));
		protocol.fittingManufacturer = "PL";
		protocol.fittingType = "SAD";
		protocol.fittingCaliber = "102mm";
		assertEquals(ResponseStatus.Finished, handler.handle(status(0, 3, true)).status);
		assertNotNull(protocol.machineCode);
	}

	/**
	 * A second fitting code, used against FITTING to show that the credit rules differ by fitting.
	 */
	static final String AB_FITTING = "010200301021000000000008";

	/**
	 * Starts a weld of the fitting under the named profile; returns the credits left, or -1 when
	 * the smart-fuse check refuses the weld.
	 */
	static int weld(String profileName, String fitting, ProcessType type) {
		// Creates and saves a protocol for the logged-in user. Applies the named profile through
		// ProfilePickerScreen if it exists, and sets the fitting code.
		ProtocolDao dao = (ProtocolDao) AppContainer.INSTANCE.protocolFactory;
		Protocol protocol = dao.toProtocol(AppContainer.INSTANCE.accountManager.getUser());
		dao.saveProtocol(protocol);
		for (Profile profile : dao.loadTemplateProfiles()) {
			if (profile.profileName.equals(profileName)) {
				new ProfilePickerScreen(protocol, null).selectProfile(profile);
				protocol.weldingProfile = profile;
			}
		}
		protocol.machineCode = fitting;
		WeldingStepHandler handler = new WeldingPresenter(AppContainer.INSTANCE, protocol).weldingController;
		handler.start();
		handler.stop();
		// A refused activation check returns -1 before any start command is sent.
		if (!new ActivationChecker(dao).canProceed(null, protocol)) {
			return -1;
		}
		Command start = new ModeCommand6();
		start.expectsReply = true;
		int credits = AppContainer.INSTANCE.logStore.getCredits();
		// The first startWelding with a reply-expecting ModeCommand6 only raises the confirmation
		// and must leave credits unchanged. After OK, the second call performs the start.
		// weldingDeviceMode must then equal type, and the credits left are returned.
		handler.startWelding(new WeldingResponse(start));
		assertEquals("Welding will start now. Continue?", DeviceJobsTest.alert());
		assertEquals(credits, (int) AppContainer.INSTANCE.logStore.getCredits());
		DeviceJobsTest.press("OK");
		handler.startWelding(new WeldingResponse(start));
		handler.stop();
		assertEquals(type, protocol.weldingDeviceMode);
		return AppContainer.INSTANCE.logStore.getCredits();
	}

	@Test
	public void aConfirmedStartCountsCreditsAsTheProfilesSmartFuseModeSays() throws Exception {
		// Needs a login, the loaded profiles and a connected device before weld can run.
		Phone.logIn(main);
		Phone.waitFor(() -> DeviceJobsTest.profile("Smart-fuse always forced") != null);
		Radio.inRange(new WeldingDevice("11005080", "00:11:22:33:44:55", 2));
		BluetoothManager bluetooth = AppContainer.INSTANCE.bluetooth;
		bluetooth.device.startScan();
		Phone.waitFor(() -> !bluetooth.getDevices().isEmpty());
		bluetooth.connect(bluetooth.getDevices().get(0));
		Phone.waitFor(() -> bluetooth.getConnectedDevice() != null);

		// The calls run one after another from 5 credits. Off leaves 5 (Normal). Credits with
		// AB_FITTING drops to 3 (Credit). Credits with FITTING adds one, giving 4. Forced with
		// FITTING keeps 4.
		AppContainer.INSTANCE.logStore.setCredits(5);
		assertEquals(5, weld("Standard (smart-fuse off)", AB_FITTING, ProcessType.Normal));
		assertEquals(3, weld("Smart-fuse with credits", AB_FITTING, ProcessType.Credit));
		assertEquals(4, weld("Smart-fuse with credits", DeviceJobsTest.FITTING, ProcessType.Normal));
		assertEquals(4, weld("Smart-fuse always forced", DeviceJobsTest.FITTING, ProcessType.Normal));
		AppContainer.INSTANCE.logStore.setCredits(10);
		// At 10 credits, a FITTING weld adds none, so the count stays at 10.
		assertEquals(10, weld("Smart-fuse with credits", DeviceJobsTest.FITTING, ProcessType.Normal));
		AppContainer.INSTANCE.logStore.setCredits(1);
		// With 1 credit, an AB_FITTING weld is refused under both smart-fuse profiles.
		assertEquals(-1, weld("Smart-fuse with credits", AB_FITTING, null));
		assertEquals(-1, weld("Smart-fuse always forced", AB_FITTING, null));
	}
}
