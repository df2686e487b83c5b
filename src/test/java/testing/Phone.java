/*
 * Test helpers that drive MainActivity the way a user on a connected phone would: start the app,
 * report a WIFI connection, point the app at a local StandInServer, log in, click, type and wait.
 * Everything runs on Robolectric's paused main looper, so the helpers idle it before and after
 * acting to let posted UI work run. The server is created once on first use and kept in a static
 * field for all tests. startOnServer has to run before logIn, because the login goes to the URL it
 * writes into the settings.
 */
package testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.jalretec.studio.android.views.mainActivity.MainActivity;
import com.jalretec.studio.android.views.mainActivity.StartTest;
import com.jalretec.studio.frank.R;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.data.ProtocolDao;
import app.welding.AppContainer;
import server.StandInServer;

/** Plays the phone's and the user's part for the job tests. */
public final class Phone {

	/**
	 * Created on the first call to the synchronized server() and never reset, so every test in the
	 * JVM talks to the same instance.
	 */
	private static StandInServer server;

	private Phone() {
	}

	/** One stand-in server for the whole test JVM, on a free port; its trust store is the JVM's (pom). */
	public static synchronized StandInServer server() throws Exception {
		if (server == null) {
			server = new StandInServer(0, new File("stubs/server/data.json"), new File("target/standin"));
		}
		return server;
	}

	/** Starts the app and points it at the stand-in server through its own server-URL setting. */
	public static MainActivity startOnServer() throws Exception {
		MainActivity main = StartTest.start();
		online(main);
		AppContainer.INSTANCE.configCache.getSettings().customUrl = server().url();
		AppContainer.INSTANCE.configCache.saveSettings();
		return main;
	}

	/** The phone is on WIFI. */
	public static void online(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both networks are registered with explicit states, WIFI connected and active and MOBILE
		// disconnected, so code that asks for either type or for the active network sees a
		// WIFI-only phone.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// The type name is set through reflection because newInstance takes no name argument; code
		// that reads getTypeName relies on it.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
		ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(manager).setActiveNetworkInfo(wifi);
	}

	/** Logs in as the stand-in's user from the home screen; the profiles come down; back home. */
	public static void logIn(MainActivity main) throws Exception {
		click(main, R.id.btnAccount);
		type(main, R.id.userNameTextField, "welder");
		type(main, R.id.passwordTextField, "weld-1234");
		click(main, R.id.loginButton);
		// Done once the account screen shows a logout button and the stored template profiles
		// number three, the count this login is expected to bring down.
		waitFor(() -> main.findViewById(R.id.logoutButton) != null
				&& ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).loadTemplateProfiles().size() == 3);
		// Back leaves the account screen for home; the idle lets that navigation finish before the
		// caller continues.
		main.onBackPressed();
		idle();
	}

	/** Starts the app on the server stand-in, logged in, on the home screen. */
	public static MainActivity loggedIn() throws Exception {
		MainActivity main = startOnServer();
		logIn(main);
		return main;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void click(MainActivity main, int id) {
		// Idling first runs pending layout and posted work so the view can take the click;
		// performClick returns false when no click listener ran, and the assertion then fails.
		idle();
		assertTrue(main.findViewById(id).performClick());
		idle();
	}

	public static void type(MainActivity main, int id, String text) {
		// setText replaces the whole text in one change and bypasses the input connection, unlike
		// typeKeys.
		idle();
		((EditText) main.findViewById(id)).setText(text);
	}

	/** Types the text one key at a time through the field's input connection, as the soft keyboard does. */
	public static void typeKeys(MainActivity main, int id, String text) {
		idle();
		// commitText with a new cursor position of 1 leaves the cursor after each inserted
		// character, so the keys append in order; the looper is idled after every key so listeners
		// react per character.
		InputConnection connection = main.findViewById(id).onCreateInputConnection(new EditorInfo());
		for (char key : text.toCharArray()) {
			connection.commitText(String.valueOf(key), 1);
			idle();
		}
	}

	/** Runs the main looper until the condition holds, while background work finishes. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls at most 300 times with 20 ms sleeps, about six seconds plus idle time, giving
		// background threads real time while the looper delivers what they post.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			idle();
			Thread.sleep(20);
		}
		// One last idle and check, so a condition met on the final pass still counts and a timeout
		// fails with a message.
		idle();
		assertTrue("condition not reached", condition.getAsBoolean());
	}
}
