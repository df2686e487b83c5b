/*
 * Walks the protocol list as a user reaches it from home: grouping into local, uploaded and device
 * protocols with their icons and texts, the details screen with its row dialog and photos, single
 * and delete-all deletes, and the location map. Each test logs in, stores protocols with saved,
 * imported and photo, opens the list, then reads screens through rows, item and text. Phone.idle
 * runs pending main-thread work after each click or injected event, so assertions see the updated
 * views.
 */
package app.sync.ui;

import static app.sync.ui.ProtocolScreens.DEVICE;
import static app.sync.ui.ProtocolScreens.LOCAL;
import static app.sync.ui.ProtocolScreens.UPLOADED;
import static app.sync.ui.ProtocolScreens.dao;
import static app.sync.ui.ProtocolScreens.icon;
import static app.sync.ui.ProtocolScreens.imported;
import static app.sync.ui.ProtocolScreens.item;
import static app.sync.ui.ProtocolScreens.log;
import static app.sync.ui.ProtocolScreens.message;
import static app.sync.ui.ProtocolScreens.photo;
import static app.sync.ui.ProtocolScreens.press;
import static app.sync.ui.ProtocolScreens.rows;
import static app.sync.ui.ProtocolScreens.saved;
import static app.sync.ui.ProtocolScreens.tap;
import static app.sync.ui.ProtocolScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.jalretec.studio.android.views.mainActivity.MainActivity;
import com.jalretec.studio.frank.R;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.data.DateFormats;
import app.images.ImageType;
import app.model.LocationSource;
import app.model.Protocol;
import testing.Phone;

/** The protocol list, its details, deletes and the map, as the user reaches them from home. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolListJobsTest {

	@Test
	public void theListGroupsLocalUploadedAndDeviceProtocolsWithStatusIconsAndTexts() throws Exception {
		MainActivity main = Phone.loggedIn();
		// saved(n, ...) stores app protocols shown as "MANU TYPE Dn"; number 4 is not completed
		// and never appears in the list.
		Protocol ok = saved(1, p -> { });
		Protocol failed = saved(2, p -> p.deviceErrorCode = "3");
		Protocol uploaded = saved(3, p -> p.publishedToServer = true);
		saved(4, p -> p.completed = false);
		// A log matching no app protocol is stored as a protocol from the welding device.
		imported(log("00000000000000000000", "SN-77", "B", 600, 600, " "));

		Phone.click(main, R.id.btnProtocols);
		assertEquals("Protocols", main.getTitle().toString());
		ViewGroup actions = main.findViewById(R.id.buttonContainer);
		// The three action buttons are identified by the resource id their background drawable was
		// made from.
		int[] icons = {R.drawable.actionbar_schweissen_inactive, R.drawable.actionbar_download, R.drawable.actionbar_delete};
		for (int i = 0; i < icons.length; i++) {
			assertEquals(icons[i], shadowOf(actions.getChildAt(i).getBackground()).getCreatedFromResId());
		}
		// A device error code is appended to the title, and error "3" gets the failed icon.
		assertEquals(List.of("MANU TYPE D1 | " + finished(ok), "MANU TYPE D2 Welding device error 3 | " + finished(failed)),
				rows(main, LOCAL));
		assertEquals(R.drawable.completed, icon(item(main, LOCAL, 0)));
		assertEquals(R.drawable.failed, icon(item(main, LOCAL, 1)));
		// Index -1 is the group's header; it offers "DELETE ALL" only while the uploaded group has
		// rows.
		assertEquals(UPLOADED + " | DELETE ALL", text(item(main, UPLOADED, -1)));
		assertEquals(List.of("MANU TYPE D3 | " + finished(uploaded)), rows(main, UPLOADED));
		assertEquals(DEVICE, text(item(main, DEVICE, -1)));
		// The imported protocol is the fifth stored, and its row shows the creation date in the
		// app's date-time format, while app protocols show Date.toString.
		String stamp = DateFormats.instance.getDateTimeFormat().format(dao().loadAllProtocols().get(4).creationDate);
		assertEquals(List.of("Device number: SN-77 | " + stamp), rows(main, DEVICE));
		assertEquals(R.drawable.completed, icon(item(main, DEVICE, 0)));
	}

	/** An app protocol's row shows when it was finished, as it was stored. */
	static String finished(Protocol protocol) {
		// Reads creationDate back from the database, since the stored value is what the row shows.
		return dao().loadProtocolById(protocol.weldingProtocolIdentifier).creationDate.toString();
	}

	@Test
	public void detailsShowTheProtocolsDataARowsDialogAndThePhoto() throws Exception {
		MainActivity main = Phone.loggedIn();
		Protocol protocol = saved(1, p -> {
			p.startTime = new Date();
			p.barcode = "#11005083";
			p.jobCode = "JOB-1";
			p.jointCode = "J-7";
			p.operatorCode = "OP-3";
			p.deviceErrorCode = "4";
			p.timeFlag = 598;
			p.timeoutSeconds = "600";
			// A log with 598 of 600 seconds appears as "598s / 600s" in the details.
			p.weldingDeviceLog = log(p.weldingProtocolIdentifier, "SN-77", "B", 600, 598, " ");
		});
		// Only one result photo exists, so of the two result-photo rows one offers to show and the
		// other reports the photo missing.
		photo(protocol, ImageType.Result1);

		Phone.click(main, R.id.btnProtocols);
		tap(item(main, LOCAL, 0));
		String created = DateFormats.instance.getDateTimeFormat().format(protocol.startTime);
		assertEquals(List.of("Creation date | " + created, "Status | Complete", "Device number | 11005083",
				"Job number | JOB-1", "Joint code | J-7", "Operator code | OP-3", "Actual welding time | 598s / 600s",
				"Error: | Clean the contacts (4)", "Upload status | Ready to upload"), rows(main, "Protocol details"));
		// Row 3 is the job number; tapping it repeats its label and value in a dialog.
		tap(item(main, "Protocol details", 3));
		assertEquals("Job number: JOB-1", message());
		press("OK");

		assertEquals(List.of("Photo of welding result | Tap to show", "Photo of welding result | Photo is missing"),
				rows(main, "Images"));
		tap(item(main, "Images", 0));
		Bitmap shown = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.mainImage)).getDrawable()).getBitmap();
		// The displayed bitmap must be 6 by 4 pixels.
		assertEquals(6 + "x" + 4, shown.getWidth() + "x" + shown.getHeight());
	}

	@Test
	public void oneProtocolIsDeletedFromItsDetailsAndDeleteAllEmptiesTheUploadedGroupAfterConfirming() throws Exception {
		MainActivity main = Phone.loggedIn();
		Protocol first = saved(1, p -> p.publishedToServer = true);
		Protocol second = saved(2, p -> p.publishedToServer = true);
		saved(3, p -> { });
		File firstPhoto = photo(first, ImageType.Result1);
		File secondPhoto = photo(second, ImageType.Clamped);

		Phone.click(main, R.id.btnProtocols);
		tap(item(main, UPLOADED, 0));
		MenuItem delete = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().getItem(0);
		assertEquals("Delete", delete.getTitle().toString());
		// Selecting the toolbar's Delete removes both the database row and the protocol's photo
		// file.
		main.onOptionsItemSelected(delete);
		Phone.idle();
		assertNull(dao().loadProtocolById(first.weldingProtocolIdentifier));
		assertFalse(firstPhoto.exists());
		assertEquals(1, rows(main, UPLOADED).size());

		// The header's description view is the delete-all target; Cancel keeps the group and OK
		// deletes, with a toast.
		tap(item(main, UPLOADED, -1).findViewById(R.id.description));
		assertEquals("Delete all: Delete all protocols?", message());
		press("Cancel");
		assertEquals(1, rows(main, UPLOADED).size());
		tap(item(main, UPLOADED, -1).findViewById(R.id.description));
		press("OK");
		assertNull(dao().loadProtocolById(second.weldingProtocolIdentifier));
		assertFalse(secondPhoto.exists());
		assertEquals("Delete all", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of(), rows(main, UPLOADED));
		assertEquals(UPLOADED, text(item(main, UPLOADED, -1)));
		// Delete-all touches only the uploaded group, so the local protocol stays.
		assertEquals(1, rows(main, LOCAL).size());
	}

	/** The phone's GPS reports a fix. */
	static void gpsFix(MainActivity main, double latitude, double longitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		// The shadow LocationManager hands the fix to the app's location listeners, and idle lets
		// the map update.
		shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		Phone.idle();
	}

	static String map(MainActivity main) {
		// Flattens the map view's text to one line so it compares as a single string.
		return text(main.findViewById(R.id.mapView)).replace('\n', ' ');
	}

	/** Picks a map mode; the selector is rebuilt on each pick. */
	static void choose(MainActivity main, int mode) {
		// Looks up the selector afresh on every call, since a pick rebuilds it and older child
		// views no longer count.
		main.<ViewGroup>findViewById(R.id.segmentedControl).getChildAt(mode).performClick();
		Phone.idle();
	}

	@Test
	public void theGpsFixBecomesTheLocationOnSaveCancelLeavesItAndAnUploadedOneIsOnlyShown() throws Exception {
		MainActivity main = Phone.loggedIn();
		Protocol protocol = saved(1, p -> { });
		saved(2, p -> { p.publishedToServer = true; p.rawLocationData = "46.0;8.5;"; });
		Phone.click(main, R.id.btnProtocols);
		tap(item(main, LOCAL, 0));
		assertEquals(List.of("Add GPS data"), rows(main, "Protocol location"));

		tap(item(main, "Protocol location", 0));
		ViewGroup modes = main.findViewById(R.id.segmentedControl);
		assertEquals("Satellite | Map", text(modes));
		assertTrue(((RadioButton) modes.getChildAt(0)).isChecked());
		// Satellite draws as "hybrid" and Map as "map"; before any fix the map sits at 0, 0 with
		// zoom 0.
		assertEquals("hybrid 0.000000, 0.000000 (zoom 0.0)", map(main));
		choose(main, 1);
		assertEquals("map 0.000000, 0.000000 (zoom 0.0)", map(main));
		choose(main, 0);
		assertEquals("hybrid 0.000000, 0.000000 (zoom 0.0)", map(main));

		gpsFix(main, 47.5, 9.75);
		// A fix centres the map on it at zoom 15.
		assertEquals("hybrid 47.500000, 9.750000 (zoom 15.0)", map(main));
		Phone.click(main, R.id.saveButton);
		// Saving stores the fix as "latitude;longitude;" and marks the source as GPS.
		assertEquals(List.of("Add GPS data | 47.5;9.75;"), rows(main, "Protocol location"));
		assertEquals("47.5;9.75;", dao().loadProtocolById(protocol.weldingProtocolIdentifier).rawLocationData);
		assertEquals(LocationSource.GPS, dao().loadProtocolById(protocol.weldingProtocolIdentifier).locationSource);

		tap(item(main, "Protocol location", 0));
		assertEquals("hybrid 47.500000, 9.750000 (zoom 15.0)", map(main));
		gpsFix(main, 48.25, 10.5);
		assertEquals("hybrid 48.250000, 10.500000 (zoom 15.0)", map(main));
		// Cancel keeps the saved location although the map had moved to a newer fix.
		Phone.click(main, R.id.cancelButton);
		assertEquals(List.of("Add GPS data | 47.5;9.75;"), rows(main, "Protocol location"));
		assertEquals("47.5;9.75;", dao().loadProtocolById(protocol.weldingProtocolIdentifier).rawLocationData);

		main.onBackPressed();
		Phone.idle();
		tap(item(main, UPLOADED, 0));
		tap(item(main, "Protocol location", 0));
		// An uploaded protocol only shows its stored location in a message and opens no map.
		assertEquals("Protocol location: 46.0;8.5;", message());
		assertNull(main.findViewById(R.id.mapView));
	}
}
