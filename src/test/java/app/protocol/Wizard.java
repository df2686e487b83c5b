/*
 * Shared steps for the protocol tests that act as the user, the camera and the GPS on a running
 * MainActivity. Most helpers find the current wizard step through the session singleton and act on
 * the views of the step that is showing. They then let the main looper run, so the app's reaction
 * is visible to the next assertion. walkTo ties them together: it fills each step with a value
 * that passes its rules and presses next until the wanted step shows. The constants here must
 * therefore stay valid for the profile the tests pick.
 */
package app.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalretec.studio.android.views.mainActivity.MainActivity;
import com.jalretec.studio.frank.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import app.actions.Session;
import app.checklist.pipe.ClampedPipesItem;
import app.checklist.pipe.GpsItem;
import app.checklist.pipe.PipesScrapedItem;
import app.data.ProtocolDao;
import app.device.item.DeviceItem;
import app.fitting.fields.FittingCodeField;
import app.fitting.fields.JobNumberField;
import app.fitting.fields.JointNumberField;
import app.fitting.fields.OperatorCodeField;
import app.fitting.fields.PipeOneTraceField;
import app.fitting.fields.PipeTwoTraceField;
import app.fitting.fields.TraceabilityCodeField;
import app.model.Protocol;
import app.ui.field.measure.MeasureField;
import app.ui.field.measure.TrenchDepthField;
import app.welding.AppContainer;
import testing.Phone;

/** Plays the user through the welding wizard: log in, pick a profile, fill the steps, the camera, the GPS. */
final class Wizard {

	/**
	 * Only static helpers; the class is never instantiated.
	 */
	private Wizard() {
	}

	/** Operator code with the automatic electrofusion skill (30 digits, check digit 6). */
	static final String OPERATOR = "612345678901226122760001002016";
	/** ISO pipe/fitting trace code (40 digits). */
	static final String ISO = "0102030405060708091011121314151617181920";
	/** Fitting code (24 digits, type 1, check digit 3). */
	static final String FITTING = "102120055501123456704013";

	static MainActivity loggedIn() throws Exception {
		// A new phone: FileProvider's static path cache would still hold the last test's folders.
		((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
		return Phone.loggedIn();
	}

	/** Home -> welding -> profile picker: the standard profile, OK. */
	static void newProtocol(MainActivity main) {
		Phone.click(main, R.id.btnWelding);
		tapRow(main, "Standard (smart-fuse off)");
		Phone.click(main, R.id.okButton);
	}

	/**
	 * Clicks the first laid-out row of the selection list whose text equals the given string. Rows
	 * the RecyclerView has not bound are not searched, and a missing row fails the test.
	 */
	static void tapRow(MainActivity main, String text) {
		RecyclerView rows = main.findViewById(R.id.recycler);
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (text.equals(((TextView) rows.getChildAt(i).findViewById(R.id.selectionCellText)).getText().toString())) {
				assertTrue(rows.getChildAt(i).performClick());
				Phone.idle();
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/**
	 * The cast fails unless the app's protocol factory is the database access object.
	 */
	static ProtocolDao dao() {
		return (ProtocolDao) AppContainer.INSTANCE.protocolFactory;
	}

	/**
	 * The step the welding setup is on now; its protocol is the in-memory one being edited.
	 */
	static DeviceItem step() {
		return ((Session) AppContainer.INSTANCE.session).weldingSetup.currentItem();
	}

	/** The protocol as stored in the database. */
	static Protocol stored() {
		// Reads by identifier from the database, so assertions see what was persisted rather than
		// unsaved edits.
		return dao().loadProtocolById(step().protocol.weldingProtocolIdentifier);
	}

	static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/** The page a web view shows: a data URL that is not base64 is %-decoded and ends at its first '#'. */
	static String shown(WebView view) {
		// Prefers a page given with a base URL and falls back to the last plain loadData.
		ShadowWebView.LoadDataWithBaseURL given = shadowOf(view).getLastLoadDataWithBaseURL();
		return given != null ? given.data : Uri.decode(shadowOf(view).getLastLoadData().data.split("#")[0]);
	}

	static boolean visible(MainActivity main, int id) {
		return main.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static void next(MainActivity main) {
		// Fails with a clear message instead of tapping a hidden button.
		assertTrue("next shown", visible(main, R.id.nextButton));
		Phone.click(main, R.id.nextButton);
	}

	static AlertDialog alert() {
		// Only the most recent alert is returned, so tests read it right after it opens.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		return dialog;
	}

	/** Taps the step's k-th photo row and plays the camera: a JPEG written where the app asked. */
	static void photo(MainActivity main, int k) throws Exception {
		ViewGroup buttons = main.findViewById(R.id.buttonContainer);
		assertTrue(buttons.getChildAt(k).performClick());
		Phone.idle();
		// Photos taken through this helper are always 2000 x 1500.
		answerCamera(main, 1500);
	}

	static void answerCamera(MainActivity main, int height) throws Exception {
		// The camera intent is taken from the started-for-result queue, so it must be the next one
		// after the tap.
		Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		Uri out = camera.getParcelableExtra("output");
		// The camera app reaches the file through the app's FileProvider.
		assertEquals("image/jpeg", main.getContentResolver().getType(out));
		// The app's FileProvider path "easyimage" is its cache folder EasyImage/.
		File file = new File(new File(main.getCacheDir(), "EasyImage"), out.getLastPathSegment());
		// A quality 90 JPEG of a blank bitmap, since only its size matters to the tests.
		try (OutputStream stream = new FileOutputStream(file)) {
			Bitmap.createBitmap(2000, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, stream);
		}
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
		Phone.idle();
		// Taken after idling, this is the dialog the result opened. Waiting until it closes means
		// the photo has been processed before the caller goes on.
		Dialog saving = ShadowDialog.getLatestDialog();
		Phone.waitFor(() -> !saving.isShowing());
	}

	static LocationManager gps(Context context) {
		// Location mode and the GPS provider are both switched on; the GPS test shows that mode
		// off alone makes the step ask for settings.
		Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		return manager;
	}

	static void fix(LocationManager manager, double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		shadowOf(manager).simulateLocation(location);
		// Idling lets the app handle the fix before the caller checks next.
		Phone.idle();
	}

	/** Fills each step as a user would and moves on, until the step of the given class shows. */
	static void walkTo(MainActivity main, Class<?> target) throws Exception {
		// Checked before each pass, so nothing is touched if the target step already shows.
		while (!target.isInstance(step())) {
			DeviceItem item = step();
			if (item instanceof OperatorCodeField) {
				Phone.type(main, R.id.editText, OPERATOR);
			} else if (item instanceof JobNumberField || item instanceof JointNumberField) {
				Phone.type(main, R.id.editText, "J1");
			} else if (item instanceof PipeOneTraceField || item instanceof PipeTwoTraceField || item instanceof TraceabilityCodeField) {
				Phone.type(main, R.id.editText, ISO);
			} else if (item instanceof MeasureField) {
				Phone.type(main, R.id.editText, "2");
			} else if (item instanceof FittingCodeField) {
				Phone.type(main, R.id.editText, FITTING);
			} else if (item instanceof PipesScrapedItem) {
				// Both scraped-pipe photos are needed before next appears.
				photo(main, 0);
				photo(main, 1);
			} else if (item instanceof ClampedPipesItem) {
				photo(main, 0);
			} else if (item instanceof TrenchDepthField) {
				photo(main, 0);
				Phone.type(main, R.id.editText, "1");
			} else if (item instanceof GpsItem) {
				fix(gps(main), 47.5, 9.25);
			}
			// Steps not matched above are passed as they stand, and next() fails the walk if such
			// a step still needs input.
			Phone.idle();
			next(main);
		}
	}
}
