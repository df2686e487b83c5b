/*
 * Robolectric tests of the upload page that build protocols as the wizard and the device log
 * import store them, open the page, tap rows and dialog buttons, and check the calls and stored
 * files of the server Phone.server() returns. Protocols and settings live in the shared
 * AppContainer.INSTANCE. Each protocol is created in a new second, because its code holds the
 * second. Uploads run on a background thread, so every check first waits with Phone.waitFor on the
 * database or the list titles. Server call lists are compared from a count taken just before the
 * action, so earlier traffic such as the login is left out.
 */
package app.upload2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalretec.studio.android.views.mainActivity.MainActivity;
import com.jalretec.studio.android.views.mainActivity.StartTest;
import com.jalretec.studio.frank.R;

import java.io.File;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.data.ProtocolDao;
import app.device.response.DeviceReportResponse;
import app.easyimage.util.AppUtils;
import app.images.ImageType;
import app.model.Protocol;
import app.model.ProtocolState;
import app.model.ProtocolStatus;
import app.ui.profiles.ProfilePickerScreen;
import app.welding.AppContainer;
import app.welding.DeviceLogProcessor;
import server.StandInServer;
import testing.Phone;

@RunWith(RobolectricTestRunner.class)
public class UploadJobsTest {

	/**
	 * These bytes are written as each photo; startsWithJpeg compares a stored file's first bytes
	 * against them.
	 */
	static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, 'p', 'h', 'o', 't', 'o', (byte) 0xFF, (byte) 0xD9};
	/**
	 * Set as each welded protocol's machineCode.
	 */
	static final String FITTING = "271606271232401281010116";
	/**
	 * The second of the last protocol made; being static, it carries over between the tests of
	 * this class.
	 */
	static long lastSecond;

	static ProtocolDao dao() {
		return (ProtocolDao) AppContainer.INSTANCE.protocolFactory;
	}

	/** Protocol codes are the user's number and the time to the second: one protocol a second. */
	static void nextSecond() throws InterruptedException {
		// Polls every 20 ms until the clock's second moves past the last one used; e.g. after a
		// protocol in second 1000, a call at 1000.4 s waits until 1001.0 s.
		while (System.currentTimeMillis() / 1000 == lastSecond) {
			Thread.sleep(20);
		}
		lastSecond = System.currentTimeMillis() / 1000;
	}

	/** An app protocol as the wizard leaves it: new, profile picked, photos taken, welded on 11005080, finished. */
	static Protocol welded(boolean finished, ImageType... photos) throws Exception {
		// Runs first, so the new protocol's code falls in a second of its own.
		nextSecond();
		Protocol protocol = AppContainer.INSTANCE.session.protocolStarter.createProtocol();
		// The first template profile, picked as the picker screen would pick it.
		new ProfilePickerScreen(protocol, AppContainer.INSTANCE.session).selectProfile(dao().loadTemplateProfiles().get(0));
		for (ImageType type : photos) {
			// Creates the photo's folders, then writes the JPEG bytes where the app looks for a
			// photo of that type.
			photo(protocol, type).getParentFile().mkdirs();
			Files.write(photo(protocol, type).toPath(), JPEG);
		}
		protocol.machineCode = FITTING;
		protocol.startTime = new Date();
		protocol.barcode = "11005080";
		protocol.weldingStatus = ProtocolStatus.Finished;
		protocol.status = ProtocolState.Successful;
		// Only the completed flag follows the argument; the two status fields always say finished
		// and successful.
		protocol.completed = finished;
		// Saved last, so the stored copy holds every field set above.
		dao().saveProtocol(protocol);
		return protocol;
	}

	/** A protocol the welding device logged without the app, as its log download stores it. */
	static void deviceLog(String device) throws Exception {
		nextSecond();
		// 40 empty fields; only the ones set below carry values.
		String[] fields = new String[40];
		Arrays.fill(fields, "");
		fields[3] = "00000000000000000000";
		// Field 4 takes a nanoTime value, so every log this makes differs, and field 5 takes the
		// device code.
		fields[4] = String.valueOf(System.nanoTime());
		fields[5] = device;
		fields[26] = "M";
		fields[39] = "0";
		// The fields go to the processor as one semicolon-joined line.
		new DeviceLogProcessor().processDeviceLog(new DeviceReportResponse(String.join(";", fields)), null);
	}

	static File photo(Protocol protocol, ImageType type) {
		return new File(AppUtils.documentsPathFor(AppUtils.buildFilePath(protocol, type)));
	}

	static File stored(String... path) throws Exception {
		// A file under the server's store folder, the parts joined with slashes, e.g. attachments,
		// the id, then id_trench_depth.jpg.
		return new File(Phone.server().store, String.join("/", path));
	}

	static ProtocolUploadPage page() {
		return AppContainer.INSTANCE.session.uploadPage;
	}

	/** Section names and row titles of the upload list, top to bottom. */
	static List<String> titles(MainActivity main) {
		List<String> titles = new ArrayList<>();
		// Walks the list's views in tree order, which gives section names and row titles top to
		// bottom.
		collect(main.findViewById(R.id.recycler), titles);
		return titles;
	}

	/** The upload rebuilds the list from its background thread: waits until it shows the titles. */
	static void waitForTitles(MainActivity main, String... expected) throws InterruptedException {
		List<String> titles = List.of(expected);
		try {
			// Waits for an exact match; the finally block still runs assertEquals if the wait
			// throws, so a failure shows both title lists.
			Phone.waitFor(() -> titles.equals(titles(main)));
		} finally {
			assertEquals(titles, titles(main));
		}
	}

	static void collect(View view, List<String> titles) {
		// Titles that are not shown are skipped, so only what the user sees counts.
		if (view.getId() == R.id.title && view.isShown()) {
			titles.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), titles);
			}
		}
	}

	static void tapRow(MainActivity main, int index) {
		// Idles first so the list's latest rebuild is laid out before its rows are counted.
		Phone.idle();
		ViewGroup list = main.findViewById(R.id.recycler);
		int rows = 0;
		// Counts only the recycler's laid-out children, and rows++ == index compares before
		// counting up, so index 0 hits the first row that is not a header.
		for (int i = 0; i < list.getChildCount(); i++) {
			// Section headers (with their action text view, R.id.description) are not rows.
			if (list.getChildAt(i) instanceof ViewGroup && list.getChildAt(i).findViewById(R.id.description) == null && rows++ == index) {
				// Fails when the row runs no click listener.
				assertTrue(list.getChildAt(i).performClick());
				Phone.idle();
				return;
			}
		}
		throw new AssertionError("no row " + index);
	}

	static AlertDialog alert() {
		// Idles first so a dialog queued on the main looper gets shown; gives null when no alert
		// has been shown.
		Phone.idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String alertText() {
		// Title and message joined by " / "; an empty message leaves the text ending in " / ", as
		// the upload prompts below show.
		return shadowOf(alert()).getTitle() + " / " + shadowOf(alert()).getMessage();
	}

	/** The stand-in keeps what came before the part's closing line break. */
	static boolean startsWithJpeg(File file) throws Exception {
		// Arrays.copyOf pads a shorter file with zeros, and the last expected byte is not zero, so
		// a file shorter than JPEG never matches.
		return Arrays.equals(JPEG, Arrays.copyOf(Files.readAllBytes(file.toPath()), JPEG.length));
	}

	static void press(String label) {
		AlertDialog dialog = alert();
		for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
			Button button = dialog.getButton(which);
			// Unlike ProtocolScreens.press, the button must also be shown, and the click's result
			// is not asserted.
			if (button != null && button.isShown() && label.equals(button.getText().toString())) {
				button.performClick();
				Phone.idle();
				return;
			}
		}
		throw new AssertionError("no button " + label);
	}

	static String emptyLabel(MainActivity main) {
		TextView label = main.findViewById(R.id.label);
		// Null when the label is absent or hidden, so a wait on it does not fail on a missing
		// view.
		return label != null && label.isShown() ? label.getText().toString() : null;
	}

	@Test
	public void thePageListsCompletedAppProtocolsOneByOneAndDeviceProtocolsAsOneRow() throws Exception {
		MainActivity main = Phone.loggedIn();
		// Two finished app protocols and one unfinished, then two logs of the same device.
		welded(true);
		welded(false);
		welded(true);
		deviceLog("11005080");
		deviceLog("11005080");
		Phone.click(main, R.id.btnUpload);
		assertEquals("Upload", main.getTitle().toString());
		// Only the two completed app protocols get rows, while the two device logs share one row
		// that counts them.
		assertEquals(List.of("Reports to upload", "+PF+ SAD 123mm", "+PF+ SAD 123mm",
				"External reports to upload", "2 external reports to upload"), titles(main));
	}

	@Test
	public void tappingAProtocolAndConfirmingUploadsItWithItsPhotos() throws Exception {
		MainActivity main = Phone.loggedIn();
		Protocol first = welded(true, ImageType.Result1, ImageType.TrenchDepth);
		Protocol second = welded(true);
		Phone.click(main, R.id.btnUpload);
		StandInServer server = Phone.server();
		// Calls made before this point, such as the login, stay out of the comparisons below.
		int before = server.calls.size();

		// Row 0 is the first app protocol.
		tapRow(main, 0);
		assertEquals("Do you want to upload protocol +PF+ SAD 123mm? / ", alertText());
		press("Upload");
		// Once a single unpublished protocol is left, the background upload of the first is done.
		Phone.waitFor(() -> dao().loadUnpublishedProtocols().size() == 1);
		// One protocol call, then one attachment call per photo, two here.
		assertEquals(List.of("EFS.addProtocol", "EFS.addAttachment", "EFS.addAttachment"), server.calls.subList(before, server.calls.size()));

		// The server stores the protocol's JSON under its identifier, and its id field holds the
		// protocol number.
		JSONObject payload = new JSONObject(new String(Files.readAllBytes(stored("protocols", first.weldingProtocolIdentifier + ".json").toPath()), "UTF-8"));
		assertEquals(first.protocolNumber.intValue(), payload.getInt("id"));
		assertEquals("11005080", payload.getString("device_serial_code"));
		assertTrue(startsWithJpeg(stored("attachments", first.weldingProtocolIdentifier, first.weldingProtocolIdentifier + "_trench_depth.jpg")));
		assertTrue(stored("attachments", first.weldingProtocolIdentifier, first.weldingProtocolIdentifier + "_welding_result.jpg").exists());

		Protocol uploaded = dao().loadProtocolById(first.weldingProtocolIdentifier);
		assertTrue(uploaded.publishedToServer && uploaded.trenchPhotoPublished && uploaded.resultPhotoPublished);
		// This test leaves deleteProtocolAfterUpload as it found it, and the photo stays on the
		// phone.
		assertTrue(photo(first, ImageType.Result1).exists());
		assertEquals(second.weldingProtocolIdentifier, dao().loadUnpublishedProtocols().get(0).weldingProtocolIdentifier);
		// The sent protocol's row is gone, and with no device logs the external section shows only
		// its header.
		waitForTitles(main, "Reports to upload", "+PF+ SAD 123mm", "External reports to upload");
	}

	@Test
	public void theDeviceRowSendsTheDeviceProtocolsAndUploadAllTheRestDeletingThemAfterwards() throws Exception {
		MainActivity main = Phone.loggedIn();
		// With deleting after upload on, sent protocols leave the database, so its size counts
		// what is still to send.
		AppContainer.INSTANCE.configCache.getSettings().deleteProtocolAfterUpload = true;
		AppContainer.INSTANCE.configCache.saveSettings();
		Protocol app = welded(true, ImageType.Clamped);
		deviceLog("11005080");
		deviceLog("11005080");
		Phone.click(main, R.id.btnUpload);
		StandInServer server = Phone.server();
		int before = server.calls.size();

		// Row 1 is the device row, which follows the one app protocol.
		tapRow(main, 1);
		assertEquals("Do you want to upload all external protocols? / ", alertText());
		press("Upload");
		// Both device protocols are sent and deleted, and only the app protocol remains.
		Phone.waitFor(() -> dao().loadAllProtocols().size() == 1);
		assertEquals(List.of("EFS.addProtocol", "EFS.addProtocol"), server.calls.subList(before, server.calls.size()));
		waitForTitles(main, "Reports to upload", "+PF+ SAD 123mm", "External reports to upload");

		// The page's upload-all button, clicked through the view id the page keeps.
		Phone.click(main, page().uploadButton.viewId);
		Phone.waitFor(() -> dao().loadAllProtocols().isEmpty());
		// Offset by the two calls already made, this leaves the app protocol and its one photo.
		assertEquals(List.of("EFS.addProtocol", "EFS.addAttachment"), server.calls.subList(before + 2, server.calls.size()));
		assertTrue(stored("attachments", app.weldingProtocolIdentifier, app.weldingProtocolIdentifier + "_pipes_aligned.jpg").exists());
		// The local photo is deleted along with the protocol.
		assertFalse(photo(app, ImageType.Clamped).exists());
		// The empty label shows once the list is rebuilt with nothing left.
		Phone.waitFor(() -> "No protocols to upload".equals(emptyLabel(main)));
	}

	@Test
	public void aRefusalOrNoConnectionShowsItsMessageAndTheProtocolWaits() throws Exception {
		MainActivity main = Phone.loggedIn();
		Protocol app = welded(true, ImageType.Result1);
		deviceLog("11005090");
		Phone.click(main, R.id.btnUpload);

		// Row 1 is this log's device row, and its upload ends in the error below.
		tapRow(main, 1);
		press("Upload");
		Phone.waitFor(() -> alertText().startsWith("Upload error"));
		assertEquals("Upload error / Unknown error. (-301)", alertText());
		// Nothing was published, so both the app protocol and the device protocol still wait.
		assertEquals(2, dao().loadUnpublishedProtocols().size());
		waitForTitles(main, "Reports to upload", "+PF+ SAD 123mm", "External reports to upload", "1 external reports to upload");

		// A second server on the same store, stopped at once, gives a URL where nothing answers.
		StandInServer stopped = new StandInServer(0, new File("stubs/server/data.json"), Phone.server().store);
		stopped.stop();
		AppContainer.INSTANCE.configCache.getSettings().customUrl = stopped.url();
		// Clears the earlier error alert, so the wait below can only see a new one.
		ShadowAlertDialog.reset();
		tapRow(main, 0);
		press("Upload");
		Phone.waitFor(() -> alert() != null && alertText().startsWith("Upload error"));
		assertEquals("Upload error / No internet connection.", alertText());
		assertFalse(dao().loadProtocolById(app.weldingProtocolIdentifier).publishedToServer);
		// The server stored nothing for the protocol.
		assertFalse(stored("protocols", app.weldingProtocolIdentifier + ".json").exists());
		waitForTitles(main, "Reports to upload", "+PF+ SAD 123mm", "External reports to upload", "1 external reports to upload");
	}

	@Test
	public void atStartTheDailyCheckSendsPendingProtocolsWithoutPhotosThenAsksForThePhotos() throws Exception {
		Phone.loggedIn();
		Protocol protocol = welded(true, ImageType.Result1, ImageType.TrenchDepth);
		// lastUpdated is set two days back, 2 times 86400000 ms, so the check at start is due.
		AppContainer.INSTANCE.configCache.getSettings().lastUpdated =
				DateFormat.getDateTimeInstance().format(new Date(System.currentTimeMillis() - 2 * 86400000L));
		AppContainer.INSTANCE.configCache.saveSettings();
		StandInServer server = Phone.server();
		int before = server.calls.size();

		// A fresh start runs the check, which logs in, loads profiles and sends the protocol
		// without its photos.
		MainActivity main = StartTest.start();
		Phone.waitFor(() -> alert() != null && alertText().startsWith("Upload photos"));
		assertEquals(List.of("Account.login", "EFS.getProfiles", "EFS.addProtocol"), server.calls.subList(before, server.calls.size()));
		assertTrue(stored("protocols", protocol.weldingProtocolIdentifier + ".json").exists());
		// No attachment folder exists yet for this protocol.
		assertFalse(stored("attachments", protocol.weldingProtocolIdentifier).exists());
		assertEquals("Upload photos / Do you want to upload the photos now?", alertText());

		// Yes sends the photos, which brings one more protocol call before the two attachments.
		press("Yes");
		Phone.waitFor(() -> dao().loadUnpublishedProtocols().isEmpty());
		assertEquals(List.of("EFS.addProtocol", "EFS.addAttachment", "EFS.addAttachment"), server.calls.subList(before + 3, server.calls.size()));
		assertTrue(stored("attachments", protocol.weldingProtocolIdentifier, protocol.weldingProtocolIdentifier + "_welding_result.jpg").exists());
		// After the answer the app is on the upload page.
		assertEquals("Upload", main.getTitle().toString());
	}

	@Test
	public void aLapsedSessionIsRenewedOnceAndRepliesForWhatTheServerHasCountAsSent() throws Exception {
		MainActivity main = Phone.loggedIn();
		Protocol protocol = welded(true, ImageType.Result1, ImageType.TrenchDepth);
		Phone.click(main, R.id.btnUpload);
		StandInServer server = Phone.server();
		// Clearing the server's sessions makes the app's session lapse on its next call.
		server.sessions.clear();
		int before = server.calls.size();
		tapRow(main, 0);
		press("Upload");
		Phone.waitFor(() -> dao().loadUnpublishedProtocols().isEmpty());
		// The first addProtocol is refused, the app logs in once and tries again, then sends both
		// photos.
		assertEquals(List.of("EFS.addProtocol", "Account.login", "EFS.addProtocol", "EFS.addAttachment", "EFS.addAttachment"),
				server.calls.subList(before, server.calls.size()));

		// The phone missed the replies: it still holds the protocol and its photos as unsent.
		Protocol unsent = dao().loadProtocolById(protocol.weldingProtocolIdentifier);
		// All three sent flags are turned off, as if the replies had been lost.
		unsent.publishedToServer = unsent.trenchPhotoPublished = unsent.resultPhotoPublished = false;
		dao().saveProtocol(unsent);
		// A different, shorter Result1 photo, so the stored file shows whether the second upload
		// replaced the first.
		Files.write(photo(protocol, ImageType.Result1).toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 0});
		// Going back, then opening Upload again, makes the page list the protocol anew.
		main.onBackPressed();
		Phone.click(main, R.id.btnUpload);
		int again = server.calls.size();
		tapRow(main, 0);
		press("Upload");
		Phone.waitFor(() -> dao().loadUnpublishedProtocols().isEmpty());
		// No login this time, since the renewed session still holds.
		assertEquals(List.of("EFS.addProtocol", "EFS.addAttachment", "EFS.addAttachment"), server.calls.subList(again, server.calls.size()));
		Protocol sent = dao().loadProtocolById(protocol.weldingProtocolIdentifier);
		assertTrue(sent.trenchPhotoPublished && sent.resultPhotoPublished);
		// The stored welding result still starts with the first photo's bytes, so the resend did
		// not replace it.
		assertTrue(startsWithJpeg(stored("attachments", protocol.weldingProtocolIdentifier, protocol.weldingProtocolIdentifier + "_welding_result.jpg")));
		// The latest alert is still the upload question, so no error alert came after it.
		assertTrue(alertText().startsWith("Do you want to upload protocol"));
	}
}
