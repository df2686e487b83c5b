/*
 * Drives the welding protocol wizard end to end inside the real MainActivity under Robolectric. A
 * StandInServer answers the network calls, and the Wizard helpers act as the user, the camera and
 * the GPS. Most tests log in and open a protocol from the welding button, then use Wizard.walkTo
 * to reach the step under test. They check both what the screen shows and what Wizard.stored()
 * reads back from the database. The protocol being edited is always found through the session's
 * current step, so the helpers only work while a wizard step is showing.
 */
package app.protocol;

import static app.protocol.Wizard.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.jalretec.studio.android.interfaceImplementations.barcode.BarcodeScannerCameraActivity;
import com.jalretec.studio.android.views.mainActivity.MainActivity;
import com.jalretec.studio.android.views.mainActivity.StartTest;
import com.jalretec.studio.frank.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.barcode.BarcodeScanStarter;
import app.checklist.pipe.ClampedPipesItem;
import app.checklist.pipe.GpsItem;
import app.checklist.pipe.PipesScrapedItem;
import app.checklist.pipe.RectangularCutItem;
import app.checklist.pipe.WeldingAreasItem;
import app.imagepicker.ImagePicker;
import app.images.ImageType;
import app.model.LocationSource;
import app.model.Protocol;
import app.ui.field.measure.PipeOneLengthField;
import app.ui.field.measure.TrenchDepthField;
import app.welding.AppContainer;
import app.welding.task.BluetoothConnectStep;
import server.StandInServer;
import testing.Phone;

/** The new welding protocol, played through the running app on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WeldingProtocolJobsTest {

	@Test
	public void newProtocolPicksAProfileAndSavesTheTextStepsAsTheUserGoes() throws Exception {
		MainActivity main = loggedIn();
		Phone.click(main, R.id.btnWelding);
		assertEquals("Choose a profile", main.getSupportActionBar().getTitle().toString());
		StandInServer server = Phone.server();
		// The call count is taken before the tap, so the wait below only passes on a request made
		// by the update button, and get(before) is exactly that request.
		int before = server.calls.size();
		Phone.click(main, R.id.updateProfilesButton);
		Phone.waitFor(() -> server.calls.size() > before);
		assertEquals("EFS.getProfiles", server.calls.get(before));
		tapRow(main, "Standard (smart-fuse off)");
		Phone.click(main, R.id.okButton);

		assertEquals("Operator code", text(main, R.id.titleTextLabel));
		// The first step has no previous step, and next stays hidden until the field holds an
		// acceptable code.
		assertTrue(!visible(main, R.id.backButton) && !visible(main, R.id.nextButton));
		// This card is read but lacks the automatic skill, so the note says manual and next stays
		// hidden.
		Phone.type(main, R.id.editText, "612345678901226122760001001019");
		Phone.idle();
		assertEquals("Electrofusion, manual", text(main, R.id.noteLabel));
		assertTrue(!visible(main, R.id.nextButton));
		// The scan row opens the camera scanner, whose decoded text (played here) fills the field.
		assertTrue(((ViewGroup) main.findViewById(R.id.buttonContainer)).getChildAt(0).performClick());
		assertEquals(BarcodeScannerCameraActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// The scanned text arrives padded with spaces; the field assertion below shows they are
		// trimmed before it is used.
		BarcodeScanStarter.instance.onScanned(" " + OPERATOR + " ");
		Phone.idle();
		assertEquals(OPERATOR, text(main, R.id.editText));
		assertEquals("Electrofusion, automatic", text(main, R.id.noteLabel));
		next(main);

		assertEquals("Job number", text(main, R.id.titleTextLabel));
		// Pressing next persists the step at once: the stored protocol already holds the code and
		// names this step as the last one, which resuming later relies on.
		assertEquals(OPERATOR, stored().operatorCode);
		assertEquals("operatorCode", stored().lastStepIdentifier);
		Phone.typeKeys(main, R.id.editText, "JOB 42");
		next(main);
		assertEquals("Joint number", text(main, R.id.titleTextLabel));
		assertEquals("JOB 42", stored().jobCode);

		// Back walks the steps in reverse and refills each field from the saved protocol instead
		// of clearing it.
		Phone.click(main, R.id.backButton);
		assertEquals("Job number", text(main, R.id.titleTextLabel));
		assertEquals("JOB 42", text(main, R.id.editText));
		Phone.click(main, R.id.backButton);
		assertEquals(OPERATOR, text(main, R.id.editText));
		assertTrue(!visible(main, R.id.backButton));
	}

	@Test
	public void photoStepsSaveCompressedPhotosUnderDocumentsShowThemAndTakeThemAgain() throws Exception {
		MainActivity main = loggedIn();
		newProtocol(main);
		walkTo(main, PipesScrapedItem.class);
		assertEquals("Pipes scraped", text(main, R.id.imageLabel));
		assertTrue(!visible(main, R.id.nextButton));
		// This step has two photo rows; next appears only after both are filled.
		photo(main, 0);
		assertTrue(!visible(main, R.id.nextButton));
		photo(main, 1);
		assertTrue(visible(main, R.id.nextButton));

		// Photos live in a folder named after the protocol identifier under the public Documents
		// directory.
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), step().protocol.weldingProtocolIdentifier);
		File first = new File(folder, "pipes_scraped_image_1");
		assertTrue(new File(folder, "pipes_scraped_image_2").isFile());
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(first.getPath(), size);
		// The camera helper writes a 2000 x 1500 JPEG, and the saved copy is scaled to a 1024
		// pixel width with the ratio kept: 1500 x 1024 / 2000 = 768.
		assertEquals(1024, size.outWidth);
		assertEquals(768, size.outHeight);

		// A row with a photo shows it full screen; "take new photo" runs the camera again.
		assertTrue(((ViewGroup) main.findViewById(R.id.buttonContainer)).getChildAt(0).performClick());
		Phone.idle();
		ImageView image = main.findViewById(R.id.mainImage);
		assertEquals(1024, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		assertEquals("Take new photo", text(main, R.id.button));
		Phone.click(main, R.id.button);
		// Retaking with height 1000 overwrites the same file: 1000 x 1024 / 2000 gives the 512
		// below. The options object is reused, so inJustDecodeBounds is still set.
		answerCamera(main, 1000);
		BitmapFactory.decodeFile(first.getPath(), size);
		assertEquals(512, size.outHeight);
		assertEquals("Pipes scraped", text(main, R.id.imageLabel));
		next(main);

		assertEquals("Welding areas cleaned", text(main, R.id.imageLabel));
		walkTo(main, ClampedPipesItem.class);
		// A file where the compressed copies go: the photo is kept as taken.
		File cache = new File(folder.getParentFile(), "cache");
		// The cache folder is emptied first because File.delete fails on a non-empty directory. A
		// plain file is then put in its place, so the compressed copy cannot be written there.
		for (File old : cache.listFiles()) {
			old.delete();
		}
		assertTrue(cache.delete() && cache.createNewFile());
		photo(main, 0);
		next(main);
		BitmapFactory.decodeFile(new File(folder, "pipes_alignedclamped_image_1").getPath(), size);
		// With compression blocked, the full 2000 pixel width survives, and the step still
		// completes with the photo.
		assertEquals(2000, size.outWidth);
	}

	@Test
	public void gpsStepOffersTheLocationSettingsAndSavesThePhonesPosition() throws Exception {
		MainActivity main = loggedIn();
		// With location mode off, the GPS step asks to open the system settings instead of waiting
		// for a fix.
		Settings.Secure.putInt(main.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
		newProtocol(main);
		walkTo(main, GpsItem.class);
		assertEquals("GPS position", text(main, R.id.imageLabel));
		assertTrue(!visible(main, R.id.nextButton));
		assertEquals("GPS is off. Do you want to turn it on?", shadowOf(alert()).getTitle().toString());
		alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.idle();
		// The settings screen is started for a result, so the same intent is handed back to the
		// activity below.
		Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

		// Location is switched on before the cancelled settings result is delivered. The fix that
		// follows is what the step stores.
		LocationManager manager = gps(main);
		shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
		fix(manager, 47.5, 9.25);
		next(main);
		Protocol saved = stored();
		// A delta of 0 requires the fix's coordinates to be stored exactly.
		assertEquals(47.5, saved.latitude, 0);
		assertEquals(9.25, saved.longitude, 0);
		assertEquals(LocationSource.GPS, saved.locationSource);
	}

	@Test
	public void aPictureFromTheGalleryReachesThePickersCallback() throws Exception {
		// No login is needed, because the picker is driven directly through its singleton.
		MainActivity main = StartTest.start();
		File picked = new File(main.getCacheDir(), "picked.jpg");
		Files.write(picked.toPath(), new byte[] {1, 2, 3});
		// A one-element array lets the lambda record the bytes, since a lambda may only capture
		// effectively final locals.
		byte[][] received = {null};
		ImagePicker.INSTANCE.activity = main;
		ImagePicker.INSTANCE.callback = data -> received[0] = data;
		// Delivers a gallery result for a file holding three bytes; the picker's callback must
		// receive those bytes unchanged.
		main.onActivityResult(4972, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		assertArrayEquals(new byte[] {1, 2, 3}, received[0]);
	}

	@Test
	public void infoButtonOpensTheStepsHtmlPageWithItsReadMoreLink() throws Exception {
		MainActivity main = loggedIn();
		newProtocol(main);
		walkTo(main, RectangularCutItem.class);
		// The step offers exactly one options item, its info page.
		assertEquals(1, main.optionsMenu.size());
		main.onOptionsItemSelected(main.optionsMenu.getItem(0));
		Phone.idle();
		WebView page = main.findViewById(R.id.webView);
		// shown() reads the HTML the web view was last given, so this checks the step's own page
		// text.
		assertTrue(shown(page).contains("<body>Cut the pipe ends square.</body>"));
		assertEquals("Read more", text(main, R.id.webViewMoreButton));
		Phone.click(main, R.id.webViewMoreButton);
		// The read-more link leaves the app through an ACTION_VIEW intent started for a result.
		Intent browser = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://localhost/help/cut_rectangular", browser.getDataString());
		// OK closes the page and returns to the same checklist step.
		Phone.click(main, R.id.webViewOkButton);
		assertEquals("Pipes cut square", text(main, R.id.imageLabel));

		// Each checklist step shows its own page.
		walkTo(main, WeldingAreasItem.class);
		main.onOptionsItemSelected(main.optionsMenu.getItem(0));
		Phone.idle();
		assertTrue(shown(main.findViewById(R.id.webView)).contains("Clean the welding zone with a cleaning agent."));
	}

	@Test
	public void leavingTheWizardAndPressingWeldingAgainResumesAtTheLastStepInTheSetUnit() throws Exception {
		MainActivity main = loggedIn();
		newProtocol(main);
		// Kept to prove that resuming reopens this same protocol rather than a new one.
		String name = step().protocol.weldingProtocolIdentifier;
		walkTo(main, PipeOneLengthField.class);
		assertEquals("Pipe 1 length (m)", text(main, R.id.titleTextLabel));
		// Entered in metres with a comma as the decimal point; it is shown converted to inches
		// later.
		Phone.type(main, R.id.editText, "2,54");
		next(main);
		assertEquals("Pipe 2 traceability code", text(main, R.id.titleTextLabel));
		// Back from a wizard step goes to the home screen and leaves the protocol unfinished in
		// the database.
		main.onBackPressed();
		Phone.idle();
		assertTrue(visible(main, R.id.btnWelding));

		// The unit is switched while away, so the resumed field must convert the stored value:
		// 2.54 m / 0.0254 = 100.00 in.
		AppContainer.INSTANCE.configCache.getSettings().inchInsteadOfMeters = true;
		AppContainer.INSTANCE.configCache.saveSettings();
		Phone.click(main, R.id.btnWelding);
		assertEquals("Start a new protocol or continue an unfinished one?", shadowOf(alert()).getTitle().toString());
		assertEquals("Unfinished", alert().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// The negative button resumes the unfinished protocol; the positive one starts a new one,
		// as the error-paths test shows.
		alert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Phone.idle();
		assertEquals(name, step().protocol.weldingProtocolIdentifier);
		assertEquals("Pipe 2 traceability code", text(main, R.id.titleTextLabel));
		Phone.click(main, R.id.backButton);
		assertEquals("Pipe 1 length (in)", text(main, R.id.titleTextLabel));
		assertEquals("100.00", text(main, R.id.editText));
		// Resuming must not create a second protocol record.
		assertEquals(1, dao().loadAllProtocols().size());
	}

	@Test
	public void measureStepsTakeInchesWhenSetAndStoreMetres() throws Exception {
		MainActivity main = loggedIn();
		// The unit is set before the protocol opens, so every measure step labels and reads
		// inches.
		AppContainer.INSTANCE.configCache.getSettings().inchInsteadOfMeters = true;
		AppContainer.INSTANCE.configCache.saveSettings();
		newProtocol(main);
		walkTo(main, TrenchDepthField.class);
		assertEquals("Trench depth (in)", text(main, R.id.titleTextLabel));
		Phone.type(main, R.id.editText, "39,37");
		Phone.idle();
		// The comma comes back shown as a decimal point.
		assertEquals("39.37", text(main, R.id.editText));
		// Trench depth also needs a photo; until it is taken, the note says so and next stays
		// hidden.
		assertEquals("Photo is missing", text(main, R.id.noteLabel));
		assertTrue(!visible(main, R.id.nextButton));
		// The photo reloads the field from the stored depth (none yet), so it is typed again.
		photo(main, 0);
		Phone.type(main, R.id.editText, "39,37");
		Phone.idle();
		next(main);
		// 39.37 in x 0.0254 = 0.999998 m, so the depth is stored in metres.
		assertEquals(0.999998, stored().trenchDepth, 1e-9);

		walkTo(main, PipeOneLengthField.class);
		assertEquals("Pipe 1 length (in)", text(main, R.id.titleTextLabel));
		Phone.type(main, R.id.editText, "100.555");
		Phone.idle();
		// Three decimals are rejected. No valid text came before, so the field stays empty and
		// next stays hidden.
		assertEquals("", text(main, R.id.editText));
		assertTrue(!visible(main, R.id.nextButton));
		Phone.type(main, R.id.editText, "100,5");
		Phone.idle();
		next(main);
		// 100.5 in x 0.0254 = 2.5527 m.
		assertEquals(2.5527, stored().pipeOneLength, 1e-9);

		// After the fitting code the device steps (the next issue's) show.
		walkTo(main, BluetoothConnectStep.class);
		// walkTo typed the fitting code, which the protocol keeps as its machine code.
		assertEquals(FITTING, stored().machineCode);
		assertTrue(visible(main, R.id.loadingText));
	}

	@Test
	public void errorPathsLeaveTheProtocolAsItWas() throws Exception {
		MainActivity main = loggedIn();
		// OK without a chosen profile keeps the picker open.
		Phone.click(main, R.id.btnWelding);
		Phone.click(main, R.id.okButton);
		assertEquals("Choose a profile", main.getSupportActionBar().getTitle().toString());
		tapRow(main, "Standard (smart-fuse off)");
		Phone.click(main, R.id.okButton);

		// A cancelled camera saves nothing.
		walkTo(main, PipesScrapedItem.class);
		assertTrue(((ViewGroup) main.findViewById(R.id.buttonContainer)).getChildAt(0).performClick());
		// A cancelled result is handed back for the camera intent that the photo row started.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		Phone.idle();
		// Neither is the first scraped-pipe photo recorded nor is next offered.
		assertTrue(!step().protocol.hasResult(ImageType.PipeScraped1) && !visible(main, R.id.nextButton));

		// No fix within 12 s: the message, and the step may be passed without a position.
		gps(main);
		walkTo(main, GpsItem.class);
		assertTrue(!visible(main, R.id.nextButton));
		// Waits out the step's 12 second window in real time before looking for the alert, so this
		// test takes at least that long.
		Thread.sleep(12000);
		Phone.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("GPS data unavailable", shadowOf(alert()).getMessage().toString());
		alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.idle();
		// After the message, the step can be left without a fix, and the stored latitude stays
		// 0.0.
		next(main);
		assertEquals(0.0, stored().latitude, 0);

		// "New" on the resume question discards the unfinished protocol.
		String old = step().protocol.weldingProtocolIdentifier;
		main.onBackPressed();
		Phone.idle();
		Phone.click(main, R.id.btnWelding);
		// The positive button of the resume question starts over.
		alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.idle();
		assertEquals("Choose a profile", main.getSupportActionBar().getTitle().toString());
		// The old protocol is gone: one record remains, and it carries a new identifier.
		assertEquals(1, dao().loadAllProtocols().size());
		assertTrue(!old.equals(dao().loadAllProtocols().get(0).weldingProtocolIdentifier));
	}
}
