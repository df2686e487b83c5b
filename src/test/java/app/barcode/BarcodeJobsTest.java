/*
 * Robolectric tests for the barcode feature. They open the barcode screen, enter codes by typing
 * or through a scanner activity started by hand, and read the result list row by row. Helpers
 * collect title and value pairs from the laid-out list, detect the empty-list placeholder, play
 * the system's part in starting the scanner, feed the scanner a decoded result and poll the
 * camera's flash mode. The sample codes come from TraceCodeTest, so its expected fields and the
 * texts checked here must agree.
 */
package app.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jalretec.studio.android.interfaceImplementations.barcode.BarcodeScannerCameraActivity;
import com.jalretec.studio.android.views.mainActivity.MainActivity;
import com.jalretec.studio.android.views.mainActivity.StartTest;
import com.jalretec.studio.frank.R;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

import app.content.TraceCodeTest;
import app.data.ProtocolDao;
import app.welding.AppContainer;
import testing.Phone;

/** The barcode screen and the camera scanner, from the home screen, the drawer and the wizard. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class BarcodeJobsTest {

	/** The result rows on screen: title to value. */
	static Map<String, String> rows(MainActivity main) {
		// Runs pending UI work first, so the list shows the latest code's results.
		Phone.idle();
		RecyclerView list = main.findViewById(R.id.recycler);
		Map<String, String> rows = new LinkedHashMap<>();
		// Only laid-out children are read, so rows outside the visible area would be missed; the
		// very tall screen qualifier on the class gives the list room.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView value = list.getChildAt(i).findViewById(R.id.descriptionText);
			// Children without a description view are skipped, so only value rows enter the map; a
			// repeated title keeps the last value.
			if (value != null) {
				rows.put(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString(), value.getText().toString());
			}
		}
		return rows;
	}

	/** The placeholder shown over the list when no section has rows, or null. */
	static String placeholder(MainActivity main) {
		Phone.idle();
		TextView label = main.findViewById(R.id.label);
		// A label that exists but is hidden counts as no placeholder.
		return label != null && label.isShown() ? label.getText().toString() : null;
	}

	/** Taps the scan button and plays the phone starting the scanner screen it asks for. */
	static BarcodeScannerCameraActivity openScanner(MainActivity main) {
		// The scan button is taken to be the first child of the button container; performClick
		// returns true only if a listener handled the click.
		assertTrue(((ViewGroup) main.findViewById(R.id.buttonContainer)).getChildAt(0).performClick());
		// Robolectric records started activities instead of launching them, so the test takes the
		// intent and builds the scanner with it.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(BarcodeScannerCameraActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(BarcodeScannerCameraActivity.class, intent).setup().get();
	}

	/** The camera reads a code. */
	static void scan(BarcodeScannerCameraActivity scanner, String text) {
		// Calls the scanner's callback directly with a decoded data-matrix result, as the camera
		// would; the raw bytes and points are left null.
		scanner.barcodeCallback.barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.DATA_MATRIX), null));
		Phone.idle();
	}

	static String flashMode(BarcodeScannerCameraActivity scanner) throws InterruptedException {
		// A one-element array lets the lambda hand the mode back; the parameter change completes
		// later, so the value is polled until set.
		String[] mode = {null};
		scanner.barcodeView.getCameraInstance().changeCameraParameters(parameters -> {
			mode[0] = parameters.getFlashMode();
			// Returning the parameters unchanged makes this a pure read of the mode.
			return parameters;
		});
		Phone.waitFor(() -> mode[0] != null);
		return mode[0];
	}

	@Test
	public void typedCodesListTheirFieldsWithNamesFromTheLists() {
		MainActivity main = StartTest.start();
		Phone.click(main, R.id.btnBarcodeScanner);
		// With nothing typed the list is empty and the placeholder shows.
		assertEquals("Scan a code to see the results", placeholder(main));

		Phone.type(main, R.id.barcodeEditText, TraceCodeTest.ISO_40);
		Map<String, String> rows = rows(main);
		assertEquals("Manufacturer AA", rows.get("Manufacturer"));
		assertEquals("Component type 22", rows.get("Component type"));
		// Rows with two parts join them with CRLF.
		assertEquals("110mm SDR11\r\n16mm SDR11", rows.get("Component size"));
		assertEquals("Compound A01", rows.get("Material compound"));
		assertEquals("Material state 0", rows.get("Material state"));
		assertEquals("2024061500\r\n0042", rows.get("Additional information"));

		Phone.type(main, R.id.barcodeEditText, TraceCodeTest.ASTM);
		rows = rows(main);
		assertEquals("Manufacturer PL", rows.get("Manufacturer"));
		assertEquals("Size 2", rows.get("Component size"));
		assertEquals("15/2023", rows.get("Production day"));
		assertEquals("Material type 1", rows.get("Material type"));

		Phone.type(main, R.id.barcodeEditText, TraceCodeTest.OPERATOR);
		rows = rows(main);
		assertEquals("WELDER", rows.get("Operator ID"));
		assertEquals("Electrofusion, manual, Electrofusion, automatic", rows.get("Skills"));
		// A recognised operator code fills the list, so the placeholder is gone.
		assertEquals(null, placeholder(main));

		// This ISO code fails its check digit, so nothing is recognised and the placeholder comes
		// back.
		Phone.type(main, R.id.barcodeEditText, "01312231112345671701013211");
		assertEquals("Scan a code to see the results", placeholder(main));
	}

	@Test
	public void aFittingsWeldingTimeIsRecomputedForTheTemperatureTyped() {
		MainActivity main = StartTest.start();
		Phone.click(main, R.id.btnBarcodeScanner);
		Phone.type(main, R.id.barcodeEditText, TraceCodeTest.FITTING);
		Map<String, String> rows = rows(main);
		assertEquals("PLAD", rows.get("Manufacturer"));
		assertEquals("30min", rows.get("Cooling time"));
		assertEquals("+0.2%/°C < 20°C & -0.5%/°C > 20°C", rows.get("Temperature compensation"));
		assertEquals("80sec @ 20°C", rows.get("Welding time"));

		// Tapping the welding-time row opens a prompt for the temperature.
		clickText(main.findViewById(R.id.recycler), "Welding time");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Enter the temperature", shadowOf(dialog).getTitle().toString());
		((EditText) shadowOf(dialog).getView()).setText("30");
		// The OK label sits on the dialog's negative button, which the next assertion pins down.
		Button ok = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("OK", ok.getText().toString());
		ok.performClick();
		// At 30°C the coefficient above 20°C applies: 80 * (1 - 10 * 0.005) = 76.
		assertEquals("76sec @ 30°C", rows(main).get("Welding time"));
	}

	@Test
	public void theScannerTogglesTheTorchAndReturnsItsCodeOrNothing() throws Exception {
		MainActivity main = StartTest.start();
		// Opened without animation so the menu item exists at once for the text search.
		main.drawer.openDrawer(GravityCompat.START, false);
		Phone.idle();
		clickText(main.navigationView, "Barcode scanner");
		Phone.idle();
		// Registers a camera and the flash feature with Robolectric so the scanner has a camera to
		// open and a torch to switch.
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);

		BarcodeScannerCameraActivity scanner = openScanner(main);
		// Waits for the camera to open before the torch is toggled.
		Phone.waitFor(() -> scanner.barcodeView.getCameraInstance().isOpen());
		scanner.flashlightButton.performClick();
		assertEquals("on", flashMode(scanner));
		scanner.zoomButton.performClick();
		// Zoom resizes the preview to 450 pixels high; the test then waits for the camera again
		// and expects the torch to be still on.
		assertEquals(450, scanner.previewContainer.getLayoutParams().height);
		Phone.waitFor(() -> scanner.barcodeView.getCameraInstance().isOpen());
		assertEquals("on", flashMode(scanner));
		scanner.flashlightButton.performClick();
		assertEquals("off", flashMode(scanner));
		// Leaving by back finishes the scanner without a code: the field stays empty and the
		// placeholder still shows.
		scanner.onBackPressed();
		assertTrue(scanner.isFinishing());
		assertEquals("", ((TextView) main.findViewById(R.id.barcodeEditText)).getText().toString());
		assertEquals("Scan a code to see the results", placeholder(main));

		// A second scanner run delivers a code: it finishes itself, the code lands in the field
		// and the list fills.
		BarcodeScannerCameraActivity second = openScanner(main);
		scan(second, TraceCodeTest.ISO_26);
		assertTrue(second.isFinishing());
		assertEquals(TraceCodeTest.ISO_26, ((TextView) main.findViewById(R.id.barcodeEditText)).getText().toString());
		assertEquals("Manufacturer AA", rows(main).get("Manufacturer"));
	}

	@Test
	public void theWizardsCodeStepScansIntoItsField() throws Exception {
		// The wizard needs a logged-in user; choosing the standard mode and OK leads to the
		// operator-code step.
		MainActivity main = Phone.loggedIn();
		Phone.click(main, R.id.btnWelding);
		clickText(main.findViewById(R.id.recycler), "Standard (smart-fuse off)");
		Phone.click(main, R.id.okButton);
		assertEquals("Operator code", ((TextView) main.findViewById(R.id.titleTextLabel)).getText().toString());

		// Scanning from the wizard fills its code field, and the note shows the operator's skills.
		scan(openScanner(main), TraceCodeTest.OPERATOR);
		assertEquals(TraceCodeTest.OPERATOR, ((TextView) main.findViewById(R.id.editText)).getText().toString());
		assertEquals("Electrofusion, manual, Electrofusion, automatic", ((TextView) main.findViewById(R.id.noteLabel)).getText().toString());
	}

	/** Clicks the row of the list that shows the text. */
	static void clickText(View list, String text) {
		// findViewsWithText matches text content; the text doubles as the failure message when
		// nothing matches.
		ArrayList<View> found = new ArrayList<>();
		list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		assertFalse(text, found.isEmpty());
		View row = found.get(0);
		// The match is a text view that may sit inside its row, so parents are climbed until a
		// clickable one is found.
		while (!row.isClickable()) {
			row = (View) row.getParent();
		}
		assertTrue(row.performClick());
		Phone.idle();
	}
}
