/*
 * Plays the settings and device-information jobs through the running app. Each test opens a screen
 * from the drawer or a home button, taps list rows by their visible text and checks the screen and
 * the ConfigSettings table. After restartInSettings it also checks that a fresh start reads the
 * same values. The helpers search the window's view tree for shown text only, so the tall screen
 * qualifier keeps every row on screen and findable. Static state changed here, such as debugMode,
 * is reset after each test.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalretec.studio.android.views.mainActivity.MainActivity;
import com.jalretec.studio.android.views.mainActivity.StartTest;
import com.jalretec.studio.frank.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.data.sqlite.AppDatabase;
import app.easyimage.util.AppUtils;
import app.logging.Logger;
import app.welding.AppContainer;
import server.StandInServer;
import testing.Phone;

/** The settings and information jobs, played through the running app (a tall screen shows every row). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SettingsJobsTest {

	/**
	 * Runs before each test, so Documents and the device identifier are the same every time.
	 */
	@Before
	public void phone() {
		// On a phone the public Documents directory lies under external storage (FileProvider's external-path).
		ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
		// A fixed ANDROID_ID gives the information screen a known device value to show and copy.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
	}

	@After
	public void release() {
		// debugMode is static and would otherwise leave developer options on for later tests.
		app.util.Config.debugMode = false;
	}

	/**
	 * Depth-first search for the first shown TextView with exactly this text. Hidden views are
	 * skipped, and null means nothing shown matches.
	 */
	static View find(View view, String text) {
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static boolean shows(MainActivity main, String text) {
		// Idling first lets pending UI work land before the search.
		Phone.idle();
		return find(main.getWindow().getDecorView(), text) != null;
	}

	/** The list row that shows this text. */
	static View row(MainActivity main, String text) {
		Phone.idle();
		View view = find(main.getWindow().getDecorView(), text);
		assertNotNull("no row " + text, view);
		// Climbs to the view directly inside the RecyclerView, which is the row that takes the
		// click.
		while (!(view.getParent() instanceof RecyclerView)) {
			view = (View) view.getParent();
		}
		return view;
	}

	static void tap(MainActivity main, String text) {
		assertTrue(row(main, text).performClick());
		Phone.idle();
	}

	static boolean checked(MainActivity main, String text) {
		CheckBox box = row(main, text).findViewById(R.id.selectionCellCheckbox);
		// A hidden checkbox counts as unchecked, so rows without a box report false.
		return box.getVisibility() == View.VISIBLE && box.isChecked();
	}

	static void drawer(MainActivity main, String title) {
		// Matches a drawer entry by title and selects it the way the navigation listener would be
		// called.
		for (int i = 0; i < main.navigationView.getMenu().size(); i++) {
			MenuItem item = main.navigationView.getMenu().getItem(i);
			if (title.equals(String.valueOf(item.getTitle()))) {
				main.onNavigationItemSelected(item);
				Phone.idle();
				return;
			}
		}
		throw new AssertionError("no drawer item " + title);
	}

	/** The value of a row of the ConfigSettings table. */
	static String stored(String setting) {
		// Reads the raw table rather than the settings cache, so it proves the value was written.
		// The setting name must match the stored key exactly.
		try (Cursor cursor = ((AppDatabase) AppContainer.INSTANCE.protocolFactory).openHelper.getReadableDatabase()
				.rawQuery("SELECT value FROM ConfigSettings WHERE setting = ?", new String[] {setting})) {
			assertTrue("no setting " + setting, cursor.moveToFirst());
			return cursor.getString(0);
		}
	}

	static MainActivity settingsLoggedIn() throws Exception {
		MainActivity main = Phone.loggedIn();
		drawer(main, "Settings");
		return main;
	}

	/** A second start on the same database: AppContainer.initialize reads the settings again. */
	static MainActivity restartInSettings() {
		// Starts again over the same database, so only persisted settings survive.
		MainActivity main = StartTest.start();
		drawer(main, "Settings");
		return main;
	}

	static String alert() {
		// The latest alert's message as text, or "null" if it has none.
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void lengthUnitIsChosenInItsDialogStoredAndKeptAfterRestart() throws Exception {
		MainActivity main = settingsLoggedIn();
		assertTrue(shows(main, "Meter"));
		// The unit row opens a choice dialog; choosing closes it and returns to the settings list.
		tap(main, "Length unit");
		assertTrue(checked(main, "Meter"));
		assertFalse(checked(main, "Inch"));
		tap(main, "Inch");
		assertTrue(shows(main, "Settings"));
		assertEquals("true", stored("INCHINSTEADOFMETERS"));
		assertTrue(shows(restartInSettings(), "Inch"));
	}

	@Test
	public void temperatureUnitIsChosenInItsDialogStoredAndKeptAfterRestart() throws Exception {
		MainActivity main = settingsLoggedIn();
		tap(main, "Temperature");
		assertTrue(shows(main, "Temperature"));
		assertTrue(checked(main, "Celsius (°C)"));
		tap(main, "Fahrenheit (°F)");
		assertTrue(shows(main, "Settings"));
		assertEquals("true", stored("FAHRENHEITINSTEADOFCELSIUS"));
		assertTrue(shows(restartInSettings(), "Fahrenheit (°F)"));
	}

	@Test
	public void logsAreWrittenWhenOnSharedAndDeleted() throws Exception {
		MainActivity main = settingsLoggedIn();
		tap(main, "Write logs to files");
		assertTrue(checked(main, "Write logs to files"));
		assertEquals("true", stored("LOGTOFILE"));
		// With logging on, a message goes straight into a file under Documents/Logs.
		Logger.instance.log("", "connected to the welding device");
		File log = new File(Logger.instance.getLogFiles().get(0).toString());
		assertEquals(new File(Environment.getExternalStoragePublicDirectory("Documents"), "Logs"), log.getParentFile());
		assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("connected to the welding device"));

		tap(main, "Send logs");
		// Send logs shares the log files through the app's FileProvider, one content URI per file
		// under its logs path.
		Intent share = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
		assertEquals("Welding app logs", share.getStringExtra(Intent.EXTRA_SUBJECT));
		ArrayList<Uri> files = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		assertEquals(List.of(Uri.parse("content://com.example.welding.fileprovider/logs/" + log.getName())), files);

		tap(main, "Delete logs");
		// Deleting removes the files but leaves the setting on, as the restart shows.
		assertFalse(log.exists());
		assertEquals("The logs have been deleted.", alert());
		assertTrue(checked(restartInSettings(), "Write logs to files"));
	}

	@Test
	public void deleteAfterUploadIsStoredAndKeptAfterRestart() throws Exception {
		MainActivity main = settingsLoggedIn();
		assertFalse(checked(main, "Delete protocol after upload"));
		tap(main, "Delete protocol after upload");
		assertTrue(checked(main, "Delete protocol after upload"));
		assertEquals("true", stored("DELETEPROTOCOLAFTERUPLOAD "));
		assertTrue(AppContainer.INSTANCE.configCache.getSettings().deleteProtocolAfterUpload);
		assertTrue(checked(restartInSettings(), "Delete protocol after upload"));
	}

	@Test
	public void developerSectionCreatesCountsAndDeletesProtocols() throws Exception {
		MainActivity main = settingsLoggedIn();
		// Developer options stay hidden until debugMode is on and the settings screen is opened
		// again from the drawer.
		assertFalse(shows(main, "Developer options"));
		app.util.Config.debugMode = true;
		drawer(main, "Settings");
		assertTrue(shows(main, "Number of protocols: 0"));
		assertTrue(shows(main, "Number of template profiles: 3"));
		// Seven dummy protocols are created, each with its own instance profile, next to the three
		// template profiles.
		tap(main, "Create dummy protocols");
		assertEquals("The dummy protocols have been created.", alert());
		drawer(main, "Settings");
		assertTrue(shows(main, "Number of protocols: 7"));
		assertTrue(shows(main, "Number of instance profiles: 7"));
		tap(main, "Delete all protocols");
		assertEquals("The protocols have been deleted.", alert());
		drawer(main, "Settings");
		assertTrue(shows(main, "Number of protocols: 0"));
	}

	@Test
	public void informationShowsTheDeviceAndTappingItsRowsCopiesTheThreeValues() throws Exception {
		MainActivity main = StartTest.start();
		Phone.click(main, R.id.btnInformation);
		assertTrue(shows(main, "a1b2c3d4e5f60718"));
		assertTrue(shows(main, "1.0"));
		String text = "Device: a1b2c3d4e5f60718\nOS version: 15\nVersion: 1.0";
		ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		// Tapping the device row or the OS row copies all three lines. The clipboard is cleared
		// first, so each tap is checked on its own.
		for (String value : new String[] {"a1b2c3d4e5f60718", "15"}) {
			clipboard.clearPrimaryClip();
			tap(main, value);
			assertEquals(text, String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
		}
		assertEquals("Device information copied to clipboard", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sixTapsOnTheVersionOpenTheServerUrlDialogWhoseUrlTheAppThenCalls() throws Exception {
		MainActivity main = StartTest.start();
		Phone.online(main);
		StandInServer server = Phone.server();
		drawer(main, "Device information");
		// Six taps on the version row open the server URL dialog, prefilled with the URL in use.
		for (int i = 0; i < 6; i++) {
			tap(main, "1.0");
		}
		assertEquals("https://server.example/API_JSON", String.valueOf(((TextView) main.findViewById(R.id.barcodeEditText)).getText()));
		Phone.type(main, R.id.barcodeEditText, server.url());
		// The top button saves the typed URL into ConfigSettings.
		Phone.click(main, R.id.topButton);
		assertEquals(server.url(), stored("CUSTOMURL"));

		drawer(main, "Device information");
		for (int i = 0; i < 6; i++) {
			tap(main, "1.0");
		}
		Phone.type(main, R.id.barcodeEditText, "https://elsewhere.example/API_JSON");
		// The bottom button closes the dialog without saving, so the stored URL is unchanged.
		Phone.click(main, R.id.bottomButton);
		assertNull(main.findViewById(R.id.barcodeEditText));
		assertEquals(server.url(), stored("CUSTOMURL"));

		// A fresh start must read the saved URL, and the login call must reach the StandInServer.
		main = StartTest.start();
		Phone.online(main);
		assertEquals(server.url(), AppUtils.getServerUrl());
		// The count is taken before login, so the wait below sees the login request itself.
		int before = server.calls.size();
		Phone.click(main, R.id.btnAccount);
		Phone.type(main, R.id.userNameTextField, "welder");
		Phone.type(main, R.id.passwordTextField, "weld-1234");
		Phone.click(main, R.id.loginButton);
		Phone.waitFor(() -> server.calls.size() > before);
		assertEquals("Account.login", server.calls.get(before));
	}

	@Test
	public void helpPrivacyLegalAndServerRowsOpenTheirPagesInTheBrowser() throws Exception {
		MainActivity main = StartTest.start();
		Phone.click(main, R.id.btnInformation);
		String[][] links = {{"Help and feedback", "https://www.vendor.example/blog/"},
				{"Privacy", "https://www.vendor.example/nutzungsbedingungen/"},
				{"Legal information", "https://www.vendor.example/impressum/"},
				{"EFCC Server", "https://server.vendor.example"}};
		// Each row opens its page through an ACTION_VIEW intent carrying the listed address.
		for (String[] link : links) {
			tap(main, link[0]);
			Intent view = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(link[1], view.getDataString());
		}
	}
}
