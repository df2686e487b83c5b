/*
 * Checks the rules under the protocol list: how state and device error choose icons and groups,
 * which protocols delete-all removes, how imported device logs become or join protocols, how
 * imports and log deletions react to acks, lost links and stops, and how the delete-logs password
 * prompt behaves. Some tests call ProtocolListPresenter directly, setting protocolStore and task
 * fields by hand before driving them; others go through the screens with a WeldingDevice over
 * Radio. Tasks with timers are disposed or ended at the test's close so they stop sending.
 */
package app.sync.ui;

import static app.sync.ui.ProtocolScreens.FITTING;
import static app.sync.ui.ProtocolScreens.LOCAL;
import static app.sync.ui.ProtocolScreens.UPLOADED;
import static app.sync.ui.ProtocolScreens.action;
import static app.sync.ui.ProtocolScreens.actionIcon;
import static app.sync.ui.ProtocolScreens.connect;
import static app.sync.ui.ProtocolScreens.dao;
import static app.sync.ui.ProtocolScreens.dialog;
import static app.sync.ui.ProtocolScreens.imported;
import static app.sync.ui.ProtocolScreens.item;
import static app.sync.ui.ProtocolScreens.log;
import static app.sync.ui.ProtocolScreens.message;
import static app.sync.ui.ProtocolScreens.names;
import static app.sync.ui.ProtocolScreens.password;
import static app.sync.ui.ProtocolScreens.photo;
import static app.sync.ui.ProtocolScreens.press;
import static app.sync.ui.ProtocolScreens.saved;
import static app.sync.ui.ProtocolScreens.tap;
import static app.sync.ui.ProtocolScreens.text;
import static app.sync.ui.ProtocolScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalretec.studio.android.views.mainActivity.MainActivity;
import com.jalretec.studio.frank.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.bluetooth.BluetoothConnection;
import app.data.DateFormats;
import app.device.response.status.DeviceStatus;
import app.device.response.status.ResponseType;
import app.device.state.LogDeletionState;
import app.device.state.ResponseProcessingState;
import app.images.ImageType;
import app.model.Protocol;
import app.model.ProtocolState;
import app.ui.screen.entry.DeviceEntry;
import app.ui.screen.row.BaseRow;
import app.util.Config;
import app.welding.AppContainer;
import testing.Phone;
import testing.Radio;
import weldingdevice.WeldingDevice;

/** The rules the protocol list, its deletes, the log import and the delete-logs prompt rest on. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolRulesTest {

	@After
	public void hudsGone() throws InterruptedException {
		ProtocolScreens.hudsGone();
	}

	/** Each group as "name (header action): title [icon] ...", as the list builds it. */
	static List<String> groups() {
		// Sets the store and refreshes the presenter directly, so the groups reflect the database
		// without opening the screen.
		ProtocolListPresenter presenter = AppContainer.INSTANCE.session.protocolsScreen;
		presenter.protocolStore = AppContainer.INSTANCE.protocolFactory;
		presenter.refreshList();
		List<String> groups = new ArrayList<>();
		for (DeviceEntry entry : presenter.protocolSections.items) {
			// A header action text is added only when the entry has a listener, which is how
			// "DELETE ALL" shows up.
			StringBuilder group = new StringBuilder(entry.name + (entry.actionListener != null ? " (" + entry.actionText + ")" : "") + ":");
			for (BaseRow row : entry.actions) {
				// Each row adds its title and the name of its icon.
				group.append(" ").append(row.titleInput.text).append(" [").append(row.icon.text).append("]");
			}
			groups.add(group.toString());
		}
		return groups;
	}

	@Test
	public void iconsFollowStateAndDeviceErrorAndUploadedProtocolsOfAnyKindGroupApart() throws Exception {
		Phone.loggedIn();
		// The icon comes from state and error code together: Successful with "100" is an orange
		// question; Incomplete gives yellow completed, yellow failed for "3", yellow question for
		// "101" and pending for null; Update shows completed even with "3"; the uncompleted number
		// 7 is left out.
		saved(1, p -> p.deviceErrorCode = "100");
		saved(2, p -> p.status = ProtocolState.Incomplete);
		saved(3, p -> { p.status = ProtocolState.Incomplete; p.deviceErrorCode = "3"; });
		saved(4, p -> { p.status = ProtocolState.Incomplete; p.deviceErrorCode = "101"; });
		saved(5, p -> { p.status = ProtocolState.Incomplete; p.deviceErrorCode = null; });
		saved(6, p -> { p.status = ProtocolState.Update; p.deviceErrorCode = "3"; });
		saved(7, p -> p.completed = false);
		imported(log("00004220260101120000", "SN-9", "B", 600, 600, " "));
		String local = "Protocols on this phone: MANU TYPE D1 Welding device error 100 [icon_question_orange]"
				+ " MANU TYPE D2 [icon_completed_yellow] MANU TYPE D3 Welding device error 3 [icon_failed_yellow]"
				+ " MANU TYPE D4 Welding device error 101 [icon_question_yellow] MANU TYPE D5 [pending]"
				+ " MANU TYPE D6 Welding device error 3 [completed]";
		assertEquals(List.of(local, "Uploaded protocols:", "Protocols on the welding device: Device number: SN-9 [completed]"),
				groups());

		Protocol fromDevice = dao().loadProtocolById("00004220260101120000");
		// Marking the device protocol uploaded with no barcode moves it to the uploaded group.
		fromDevice.publishedToServer = true;
		fromDevice.barcode = null;
		dao().saveProtocol(fromDevice);
		// In debug mode the uncompleted protocol 7 is listed too, and the device protocol without
		// a barcode is titled as an unknown one.
		Config.debugMode = true;
		try {
			assertEquals(List.of(local + " MANU TYPE D7 [completed]",
					"Uploaded protocols (DELETE ALL): Unknown protocol from the welding device [completed]",
					"Protocols on the welding device:"), groups());
		} finally {
			// debugMode is static, so it is reset even when the assertion fails, to keep it from
			// leaking into other tests.
			Config.debugMode = false;
		}
		// uploadedProtocols holds only the device protocol's id, since the app protocols are not
		// uploaded here.
		assertEquals(List.of(fromDevice.weldingProtocolIdentifier), names(AppContainer.INSTANCE.session.protocolsScreen.uploadedProtocols));
	}

	@Test
	public void onlyUploadedProtocolsCanBeDeletedAndDeleteAllTakesThoseOfEveryKindWithTheirPhotos() throws Exception {
		MainActivity main = Phone.loggedIn();
		Protocol local = saved(1, p -> { });
		Protocol uploaded = saved(2, p -> p.publishedToServer = true);
		imported(log("00000000000000000000", "SN-1", "B", 600, 600, " "));
		imported(log("00004220260101120000", "SN-2", "B", 600, 600, " "));
		Protocol uploadedFromDevice = dao().loadProtocolById("00004220260101120000");
		uploadedFromDevice.publishedToServer = true;
		dao().saveProtocol(uploadedFromDevice);
		File localPhoto = photo(local, ImageType.TrenchDepth);
		File uploadedPhoto = photo(uploaded, ImageType.TrenchDepth);

		Phone.click(main, R.id.btnProtocols);
		tap(item(main, LOCAL, 0));
		// A local protocol's details offer no menu, so there is no Delete there.
		assertEquals(0, ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().size());
		main.onBackPressed();
		Phone.idle();
		tap(item(main, UPLOADED, -1).findViewById(R.id.description));
		press("OK");
		// Of four protocols, delete-all leaves the local one and the device one that was never
		// uploaded, keeps the local photo, and leaves 3 template profiles and 1 profile in place.
		List<String> left = names(dao().loadAllProtocols());
		assertEquals(2, left.size());
		assertTrue(left.contains(local.weldingProtocolIdentifier));
		assertTrue(localPhoto.exists());
		assertFalse(uploadedPhoto.exists());
		assertEquals(3, dao().loadTemplateProfiles().size());
		assertEquals(1, dao().loadProfiles().size());
	}

	/** What the import made of a protocol. */
	static String seen(Protocol p) {
		// Sums up a protocol as kind, status, mode, error code, validity, creator, barcode and
		// times, with "ready" only when published to the server.
		return p.kind + " " + p.status + " " + p.weldingDeviceMode + " code " + p.deviceErrorCode + (p.weldingDeviceProtocolValid ? " valid" : " invalid")
				+ " by " + p.creatorId + " on " + p.barcode + " " + p.timeFlag + "/" + p.timeoutSeconds + "s" + (p.publishedToServer ? " ready" : "");
	}

	@Test
	public void aLogWeldedWithoutTheAppBecomesADeviceProtocolOnceWithItsModeAndErrorData() throws Exception {
		Phone.loggedIn();
		String clean = log("00000000000000000000", "SN-1", "F", 600, 600, " ");
		imported(clean);
		// The same log imported twice yields one protocol.
		imported(clean);
		// Mode letters F, M and C come out as SmartFuseFusamatic, Manual and Configuration; an
		// "E17" error gives code 101 and the run time 420 of 600.
		imported(log("00000000000000000000", "SN-2", "M", 600, 420, "E17"));
		// Changing the serial after the log is built makes it fail its check, so it is stored but
		// marked invalid.
		imported(log("00000000000000000000", "SN-3", "C", 600, 600, " ").replaceFirst("SN-3", "SN-4"));

		List<String> seen = new ArrayList<>();
		dao().loadAllProtocols().forEach(p -> seen.add(seen(p)));
		assertEquals(List.of("Normal Successful SmartFuseFusamatic code 0 valid by 7 on SN-1 600/600s",
				"Normal Successful Manual code 101 valid by 7 on SN-2 420/600s",
				"Normal Successful Configuration code 0 invalid by 7 on SN-4 600/600s"), seen);
		Protocol first = dao().loadAllProtocols().get(0);
		assertEquals(clean, first.weldingDeviceLog);
		// The new id starts with "000007" and has 20 characters, matching creator 7.
		assertTrue(first.weldingProtocolIdentifier, first.weldingProtocolIdentifier.startsWith("000007") && first.weldingProtocolIdentifier.length() == 20);
	}

	@Test
	public void aLogOfAnAppProtocolIsAttachedToItAndUnknownOnesBecomeProtocolsOfTheirCreator() throws Exception {
		Phone.loggedIn();
		Protocol waiting = saved(1, p -> p.deviceErrorCode = "100");
		Protocol uploaded = saved(2, p -> { p.publishedToServer = true; p.deviceErrorCode = "3"; });
		Protocol failed = saved(3, p -> p.deviceErrorCode = "3");
		// Logs carrying app protocol ids attach to them: the waiting one becomes code 0 and
		// WeldingFinished, keeping its number and storing the log.
		imported(log(waiting.weldingProtocolIdentifier, "SN-1", "B", 600, 600, " "));
		imported(log(uploaded.weldingProtocolIdentifier, "SN-1", "B", 600, 600, " "));
		imported(log(failed.weldingProtocolIdentifier, "SN-1", "B", 600, 590, " "));
		imported(log("00004220260101120000", "SN-2", "B", 600, 600, "E3"));

		Protocol attached = dao().loadProtocolById(waiting.weldingProtocolIdentifier);
		assertEquals(waiting.protocolNumber, attached.protocolNumber);
		assertEquals("EFSApp Successful Unknown code 0 valid by 1 on null 600/600s", seen(attached));
		assertEquals(ResponseType.WeldingFinished, attached.weldingDeviceStatus);
		assertEquals(log(waiting.weldingProtocolIdentifier, "SN-1", "B", 600, 600, " "), attached.weldingDeviceLog);
		// The already uploaded protocol goes to Update and loses its published flag; the failed
		// one keeps code 3 and takes 590 of 600 seconds from its log.
		assertEquals("EFSApp Update Unknown code 0 valid by 2 on null 600/600s", seen(dao().loadProtocolById(uploaded.weldingProtocolIdentifier)));
		assertEquals("EFSApp Successful Unknown code 3 valid by 3 on null 590/600s", seen(dao().loadProtocolById(failed.weldingProtocolIdentifier)));
		Protocol other = dao().loadProtocolById("00004220260101120000");
		// An id no app protocol has becomes an EFSAppOther protocol with creator 42, code 101 from
		// "E3", and a creation date whose timestamp format equals the id's last fourteen digits.
		assertEquals("EFSAppOther Update Unknown code 101 valid by 42 on SN-2 600/600s", seen(other));
		assertEquals("20260101120000", DateFormats.instance.getTimestampFormat().format(other.creationDate));
		Protocol unset = saved(4, p -> p.deviceErrorCode = null);
		imported(log(unset.weldingProtocolIdentifier, "SN-1", "B", 600, 600, " "));
		// A null error code becomes 0 once the log is attached.
		assertEquals("EFSApp Successful Unknown code 0 valid by 4 on null 600/600s", seen(dao().loadProtocolById(unset.weldingProtocolIdentifier)));
		// Four app protocols plus the one unknown import make five.
		assertEquals(5, dao().loadAllProtocols().size());
	}

	@Test
	public void anImportOrDeletionMadeButNotYetStartedTakesAnAckOrALostLink() throws Exception {
		Phone.loggedIn();
		ProtocolListPresenter presenter = AppContainer.INSTANCE.session.protocolsScreen;
		presenter.protocolStore = AppContainer.INSTANCE.protocolFactory;
		presenter.downloadTask = new ResponseProcessingState(presenter);
		((BluetoothConnection) AppContainer.INSTANCE.bluetooth.device).parseIncomingData(null, "PF;1;6;\r\n".getBytes(StandardCharsets.US_ASCII));
		AppContainer.INSTANCE.bluetooth.onDisconnected(null, "lost");
		presenter.logDeletionTask = new LogDeletionState(presenter);
		// A deletion created but not started that loses the link reports that the logs could not
		// be deleted.
		AppContainer.INSTANCE.bluetooth.onDisconnected(null, "lost");
		Phone.idle();
		assertEquals("Info: The logs on the welding device could not be deleted.", message());
		// Dispose ends the tasks the test set by hand.
		presenter.dispose();
	}

	@Test
	public void withoutADeviceTheActionsSaySoAndTheDeviceLogsAskForTheUsersOwnPassword() throws Exception {
		MainActivity main = Phone.loggedIn();
		Phone.click(main, R.id.btnProtocols);
		ViewGroup actions = main.findViewById(R.id.buttonContainer);
		tap(actions.getChildAt(0));
		// With no device, the weld action shows only the empty device list with Done.
		assertEquals("No devices found | Done", text(main.findViewById(R.id.mainContainer)));
		Phone.click(main, R.id.connectDoneButton);
		actions = main.findViewById(R.id.buttonContainer);
		tap(actions.getChildAt(1));
		// The download action refuses with an error until a device is connected.
		assertEquals("Error: Please connect a welding device first.", message());
		press("OK");

		// Only the user's own login password gets as far as looking for the device.
		String[][] answers = {{"weld-123", "Info: Wrong password."}, {"weld-1234", "Error: Please connect a welding device first."}};
		for (String[] answer : answers) {
			tap(actions.getChildAt(2));
			assertEquals("Enter the password to confirm: ", message());
			EditText field = (EditText) shadowOf(dialog()).getView();
			// The prompt's field is a text field with password variation.
			assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, field.getInputType());
			field.setText(answer[0]);
			press("OK");
			assertEquals(answer[1], message());
			press("OK");
			// Neither answer leaves a deletion task behind, so no command waits for a device.
			assertNull(AppContainer.INSTANCE.session.protocolsScreen.logDeletionTask);
		}
	}

	@Test
	public void anImportOffersToStopWhileItRunsAndToStartAgainOnceStopped() throws Exception {
		Phone.loggedIn();
		ProtocolListPresenter presenter = AppContainer.INSTANCE.session.protocolsScreen;
		presenter.protocolStore = AppContainer.INSTANCE.protocolFactory;
		// What the download action starts once a device is connected; the device is idle.
		presenter.downloadTask = new ResponseProcessingState(presenter);
		presenter.downloadTask.start();
		try {
			// A status from an idle device while the import runs turns the download button into a
			// stop action.
			presenter.downloadTask.onNotify(new DeviceStatus("PFW1;1;36;0;2;0;0;0;0;230.0;1.5;600;0"));
			assertTrue(presenter.downloadButton.actionListener instanceof StopDownloadAction);
			// Calling the listener stands for the user's tap on stop; the next status then pauses
			// the message queue and offers start again.
			presenter.downloadButton.notifyListener();
			presenter.downloadTask.onNotify(new DeviceStatus("PFW1;1;36;0;2;0;0;0;0;230.0;1.5;600;0"));
			assertTrue(presenter.downloadTask.messageQueue.paused);
			assertTrue(presenter.downloadButton.actionListener instanceof StartDownloadAction);
		} finally {
			// Disposing stops the started task's timer even if an assertion fails.
			presenter.dispose();
		}
	}

	@Test
	public void aDeletionWhoseLinkDropsSaysTheLogsCouldNotBeDeletedKeepsThemAndOffersTheDeleteAgain() throws Exception {
		MainActivity main = Phone.loggedIn();
		WeldingDevice device = new WeldingDevice("11005080", "00:11:22:33:44:55", 2);
		device.weldAtDevice(FITTING);
		connect(main, device);
		password(main, "weld-1234");
		// The device's status came in, so the delete command waits for its turn when the link drops.
		waitFor(5, () -> !device.received.isEmpty());
		// The short sleep and idle let the device's status be processed first.
		Thread.sleep(100);
		Phone.idle();
		// Losing the link now aborts the deletion before the device acts on it.
		Radio.outOfRange();
		Phone.idle();
		assertEquals("Info: The logs on the welding device could not be deleted.", message());
		// The device keeps its log, the weld action goes back to inactive, and Delete is offered
		// again.
		assertEquals(1, device.logs.size());
		assertEquals(R.drawable.actionbar_schweissen_inactive, actionIcon(main, 0));
		assertEquals(R.drawable.actionbar_delete, actionIcon(main, 2));
		// Leaving the list ends the deletion, whose timer would go on asking.
		main.onBackPressed();
		Phone.idle();
		// Leaving the list clears the presenter's deletion task.
		assertFalse(AppContainer.INSTANCE.session.protocolsScreen.logDeletionTask != null);
	}

	@Test
	public void aLogDamagedOnTheAirDuringTheImportIsAskedForAgainAndStoredOnceChecked() throws Exception {
		MainActivity main = Phone.loggedIn();
		WeldingDevice device = new WeldingDevice("11005080", "00:11:22:33:44:55", 2);
		device.weldAtDevice(FITTING);
		device.weldAtDevice(FITTING);
		connect(main, device);
		tap(action(main, 1));
		waitFor(10, () -> dao().loadAllProtocols().size() == 1);
		// One log frame is damaged on the air.
		Radio.noisyLogs = 1;
		waitFor(15, () -> dao().loadAllProtocols().size() == 2 && actionIcon(main, 1) == R.drawable.actionbar_download);
		// The second log was asked for as the next one (37), so the device is asked to send it again (3).
		assertEquals(List.of("PF;1;36;", "PF;1;35;", "PF;1;6;", "PF;1;37;", "PF;1;3;", "PF;1;6;", "PF;1;37;"), device.received);
		// After the retry every stored protocol is marked valid, so no damaged log was kept.
		for (Protocol protocol : dao().loadAllProtocols()) {
			assertTrue(protocol.weldingDeviceProtocolValid);
		}
	}
}
