/*
 * Builds protocols the way the wizard and the device import leave them, and drives the Robolectric
 * protocol screens for the tests by tapping views, finding list rows and reading dialogs. Every
 * protocol goes through the ProtocolDao held by AppContainer.INSTANCE, so all helpers share the
 * app's one container state. Screen helpers go through list, which finds the shown RecyclerView,
 * then item, which turns a section name and row into an adapter position, then tap or text. Dialog
 * helpers always read the latest AlertDialog, so they must run after the action that shows it.
 * waitFor and hudsGone cover work the app finishes on timers.
 */
package app.sync.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalretec.studio.android.views.mainActivity.MainActivity;
import com.jalretec.studio.frank.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.data.ProtocolDao;
import app.device.response.DeviceReportResponse;
import app.easyimage.util.AppUtils;
import app.images.ImageType;
import app.model.Protocol;
import app.model.ProtocolKind;
import app.model.ProtocolState;
import app.model.ProtocolStatus;
import app.sections.SectionAdapter;
import app.ui.profiles.ProfilePickerScreen;
import app.ui.screen.entry.DeviceEntry;
import app.welding.AppContainer;
import app.welding.DeviceLogProcessor;
import testing.Phone;
import testing.Radio;
import weldingdevice.WeldingDevice;

/** Makes protocols as the app does, and reads and taps the protocol screens, for the tests here. */
final class ProtocolScreens {

	/**
	 * Section names as the SectionAdapter entries carry them; item and rows match them exactly
	 * with equals.
	 */
	static final String LOCAL = "Protocols on this phone";
	static final String UPLOADED = "Uploaded protocols";
	static final String DEVICE = "Protocols on the welding device";
	/** A fitting code of manufacturer PL: 102 mm saddle. */
	static final String FITTING = "161200301021000000000007";

	private ProtocolScreens() {
	}

	/**
	 * The cast holds only while the container's protocolFactory is a ProtocolDao; otherwise it
	 * throws ClassCastException.
	 */
	static ProtocolDao dao() {
		return (ProtocolDao) AppContainer.INSTANCE.protocolFactory;
	}

	/**
	 * A protocol as the wizard leaves it: made for a creator (whose id starts its name, which ends
	 * in the second it was made), the first profile picked, welded without error and finished with
	 * the fitting read; then changed as the case needs and saved.
	 */
	static Protocol saved(int creator, Consumer<Protocol> change) {
		Protocol protocol = AppUtils.createProtocol(creator);
		// The protocol is saved once before the profile is picked, so the picker works on a stored
		// protocol.
		dao().saveProtocol(protocol);
		// Always the first template profile; an empty template list makes get(0) throw.
		new ProfilePickerScreen(protocol, AppContainer.INSTANCE.session).selectProfile(dao().loadTemplateProfiles().get(0));
		protocol.kind = ProtocolKind.EFSApp;
		protocol.weldingStatus = ProtocolStatus.Finished;
		protocol.status = ProtocolState.Successful;
		protocol.completed = true;
		protocol.fittingManufacturer = "MANU";
		protocol.fittingType = "TYPE";
		// The caliber carries the creator, e.g. creator 7 gives D7, so protocols of different
		// creators differ in it.
		protocol.fittingCaliber = "D" + creator;
		// The case's change runs after the defaults, so it can override any of them before the
		// second save stores both.
		change.accept(protocol);
		dao().saveProtocol(protocol);
		return protocol;
	}

	/** The device comes in range; the protocol list's weld action connects it; Done goes back to the list. */
	static void connect(MainActivity main, WeldingDevice device) throws Exception {
		Radio.inRange(device);
		Phone.click(main, R.id.btnProtocols);
		// Index 0 is the weld action, as action maps it.
		tap(action(main, 0));
		tap(item(main, "Available devices", 0));
		// Waits up to five seconds, with the looper running, for a connected device; waitFor's
		// assertion fails the test if none comes.
		waitFor(5, () -> AppContainer.INSTANCE.bluetooth.getConnectedDevice() != null);
		// Done is pressed only after the link is up, so the list is reached with a connected
		// device.
		Phone.click(main, R.id.connectDoneButton);
	}

	/** Taps the protocol list's delete action and confirms with the password. */
	static void password(MainActivity main, String password) {
		// Index 2 is the delete action; its confirmation must then be the latest AlertDialog for
		// message and the EditText to work.
		tap(action(main, 2));
		assertEquals("Enter the password to confirm: ", message());
		((EditText) shadowOf(dialog()).getView()).setText(password);
		// The button's text must be exactly OK, or press throws an AssertionError.
		press("OK");
	}

	/** The protocol list's action bar button: 0 weld, 1 download, 2 delete. */
	static View action(MainActivity main, int index) {
		// Children are taken by position, so the order inside buttonContainer decides which action
		// an index hits.
		return ((ViewGroup) main.findViewById(R.id.buttonContainer)).getChildAt(index);
	}

	static int actionIcon(MainActivity main, int index) {
		// The shadow gives the resource id the background drawable was created from.
		return shadowOf(action(main, index).getBackground()).getCreatedFromResId();
	}

	/** Runs the main looper while the device link and the timers work, until the condition holds. */
	static void waitFor(int seconds, BooleanSupplier condition) throws InterruptedException {
		// The seconds are multiplied as a long, so a large count cannot overflow int.
		long end = System.currentTimeMillis() + seconds * 1000L;
		// Stops when the condition holds or the deadline passes; each pass runs queued main-looper
		// work, then sleeps 50 ms so background threads can advance.
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			Phone.idle();
			Thread.sleep(50);
		}
		// One last idle and check after the loop, so a condition met right at the deadline still
		// passes and a missed one fails with the message.
		Phone.idle();
		assertTrue("condition not reached", condition.getAsBoolean());
	}

	/** The photo the camera left for the protocol. */
	static File photo(Protocol protocol, ImageType type) throws Exception {
		// The path is the one AppUtils builds for this protocol and image type, so the app finds
		// the file where it looks for that photo.
		File file = new File(AppUtils.documentsPathFor(AppUtils.buildFilePath(protocol, type)));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A 6 by 4 bitmap compressed as JPEG at quality 90 gives a small but decodable image
			// file.
			Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/**
	 * A weld log as the device sends it (PF;102;35;...): protocol id, device model, mode, nominal and
	 * actual welding time, error data; then EF and the checksum the device computes.
	 */
	static String log(String protocolId, String model, String mode, int nominal, int actual, String errorData) {
		// 34 fields, indices 0 to 33, and every one not set below stays "0".
		String[] fields = new String[34];
		Arrays.fill(fields, "0");
		fields[0] = "PF";
		fields[1] = "102";
		fields[2] = "35";
		fields[3] = protocolId;
		fields[4] = "x";
		fields[5] = model;
		// Mode goes to field 26, the two times to 31 and 32, and the error data to 33, the last
		// field.
		fields[26] = mode;
		fields[31] = "" + nominal;
		fields[32] = "" + actual;
		fields[33] = errorData;
		// Joined with semicolons and closed with ;EF;, and this whole payload is what the checksum
		// covers.
		String payload = String.join(";", fields) + ";EF;";
		// Sums the character codes of the payload, skipping codes of 128 and above, 0x02, 0x22 and
		// 0x11 to 0x13; e.g. the leading P and F alone add 80 + 70 = 150.
		int sum = 0;
		for (char c : payload.toCharArray()) {
			sum += c < 128 && c != 0x02 && c != 0x22 && (c < 0x11 || c > 0x13) ? c : 0;
		}
		// The checksum is 150833 modulo that sum and gets its own trailing semicolon; the sum is
		// never zero, because the payload always starts with PF.
		return payload + (150833 % sum) + ";";
	}

	/** The import's handling of one log the device sent. */
	static void imported(String log) {
		// A new processor for each log, fed the raw text wrapped as a device report, with null as
		// the second argument.
		new DeviceLogProcessor().processDeviceLog(new DeviceReportResponse(log), null);
	}

	static List<String> names(List<Protocol> protocols) {
		List<String> names = new ArrayList<>();
		// Keeps the list's order, one identifier per protocol, duplicates included.
		protocols.forEach(protocol -> names.add(protocol.weldingProtocolIdentifier));
		return names;
	}

	static RecyclerView list(View view) {
		// Depth-first search in which a RecyclerView counts only when shown, so a hidden list on a
		// stacked screen is passed over.
		if (view instanceof RecyclerView && view.isShown()) {
			return (RecyclerView) view;
		}
		// Walks children from last to first, so the last shown list in a group wins; a view that
		// is not a group starts at -1 and the loop does not run.
		for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
			RecyclerView found = list(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The shown view of a section's row (-1: its header), scrolled to. */
	static View item(MainActivity main, String section, int row) {
		// A shown list under mainContainer is needed; without one list returns null and getAdapter
		// throws NullPointerException.
		RecyclerView list = list(main.findViewById(R.id.mainContainer));
		int position = 0;
		// Each section takes one header position and then one per action, so position is the
		// header's adapter index; e.g. sections with 3 and 2 actions put the second header at 4
		// and its row 1 at 6.
		for (DeviceEntry entry : ((SectionAdapter) list.getAdapter()).sections) {
			if (section.equals(entry.name)) {
				// A refresh that lands after the scroll sets the adapter again, and the list starts over at its top.
				RecyclerView.ViewHolder holder = null;
				// Up to ten scroll-and-idle rounds until the holder is bound; if all ten fail,
				// holder stays null and itemView throws.
				for (int tries = 0; holder == null && tries < 10; tries++) {
					// A row of -1 lands on position itself, the header.
					list.scrollToPosition(position + 1 + row);
					Phone.idle();
					holder = list.findViewHolderForAdapterPosition(position + 1 + row);
				}
				return holder.itemView;
			}
			position += 1 + entry.actions.size();
		}
		throw new AssertionError("no section " + section);
	}

	/** The texts of each row the section shows. */
	static List<String> rows(MainActivity main, String section) {
		List<String> texts = new ArrayList<>();
		for (DeviceEntry entry : ((SectionAdapter) list(main.findViewById(R.id.mainContainer)).getAdapter()).sections) {
			// Only the named section's rows are read, each through item, so every row is scrolled
			// into view before its text is taken.
			for (int row = 0; section.equals(entry.name) && row < entry.actions.size(); row++) {
				texts.add(text(item(main, section, row)));
			}
		}
		return texts;
	}

	/** The texts a view shows, joined by " | ". */
	static String text(View view) {
		// A TextView's own text ends the recursion, so a Button or an EditText also yields its
		// text.
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder text = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String part = text(((ViewGroup) view).getChildAt(i));
			// The separator goes only between non-empty parts, e.g. children showing A, nothing
			// and B give A | B.
			text.append(text.length() > 0 && !part.isEmpty() ? " | " : "").append(part);
		}
		return text.toString();
	}

	static int icon(View row) {
		// The row must hold an ImageView with id icon; the result is the resource id its drawable
		// was created from.
		return shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId();
	}

	static void tap(View view) {
		// Fails the test when no click listener runs, then idles so the click's effects land.
		assertTrue(view.performClick());
		Phone.idle();
	}

	static AlertDialog dialog() {
		// The latest alert may come from an earlier step; the assertion makes sure it is still on
		// screen.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog != null && dialog.isShowing());
		return dialog;
	}

	/**
	 * Waits until the progress HUDs are gone: the app dismisses them from a timer thread, and a
	 * dismissal that comes after the test would reach the next test's windows.
	 */
	static void hudsGone() throws InterruptedException {
		// Every shown dialog that is not an AlertDialog counts as a HUD here; waits up to five
		// seconds until none of them is showing.
		waitFor(5, () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> !(d instanceof AlertDialog) && d.isShowing()));
	}

	/** Title and message of the dialog on screen, or null. */
	static String shown() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Unlike message, gives null instead of failing when no alert is showing.
		return dialog != null && dialog.isShowing() ? message() : null;
	}

	/** Title and message of the dialog shown last. */
	static String message() {
		// Each dialog() call asserts the alert is still showing; e.g. title Delete and message
		// Sure? give Delete: Sure?.
		return shadowOf(dialog()).getTitle() + ": " + shadowOf(dialog()).getMessage();
	}

	/** Presses the button with this label on the dialog shown last. */
	static void press(String label) {
		AlertDialog dialog = dialog();
		// Checks positive, then negative, then neutral, so when two buttons share a label the
		// first in that order is pressed.
		for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
			// getButton can give null for a slot the dialog lacks, and those slots are skipped.
			if (dialog.getButton(which) != null && label.equals(dialog.getButton(which).getText().toString())) {
				tap(dialog.getButton(which));
				return;
			}
		}
		throw new AssertionError("no button " + label);
	}
}
