package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Color;
import android.widget.TextView;

import com.jalretec.studio.android.views.mainActivity.MainActivity;
import com.jalretec.studio.android.views.mainActivity.StartTest;
import com.jalretec.studio.frank.R;

import java.text.DateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.data.ProtocolDao;
import app.welding.AppContainer;
import server.StandInServer;
import testing.Phone;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * Counts the template profiles in the app's protocol store; the factory is cast to ProtocolDao
	 * to reach the loader.
	 */
	static int profiles() {
		return ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).loadTemplateProfiles().size();
	}

	/**
	 * Opens the account screen, fills in both fields and taps login; the result arrives later, so
	 * callers wait for it.
	 */
	static void logIn(MainActivity main, String user, String password) {
		Phone.click(main, R.id.btnAccount);
		Phone.typeKeys(main, R.id.userNameTextField, user);
		Phone.type(main, R.id.passwordTextField, password);
		Phone.click(main, R.id.loginButton);
	}

	/**
	 * Fails the test if no alert was shown; otherwise returns the alert's message as text, and a
	 * null message comes back as the word null.
	 */
	static String alertMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		return String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getMessage());
	}

	@Test
	public void logInDownloadsProfilesLogOutBringsTheFormBack() throws Exception {
		MainActivity main = Phone.startOnServer();
		// Before login the home labels are drawn in a colour other than white; the last assertion
		// checks they return to it after logout.
		int grey = ((TextView) main.findViewById(R.id.weldingLabel)).getCurrentTextColor();
		assertTrue(grey != Color.WHITE);

		logIn(main, "welder", "weld-1234");
		Phone.waitFor(() -> AppContainer.INSTANCE.accountManager.hasUser() && profiles() == 3);
		Phone.waitFor(() -> "3 profiles loaded".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertEquals("welder", AppContainer.INSTANCE.accountManager.getUsername());
		Phone.waitFor(() -> main.findViewById(R.id.logoutButton) != null);

		StandInServer server = Phone.server();
		// Calls are appended in order, so the size before the tap is the index of the first call
		// the tap causes.
		int before = server.calls.size();
		Phone.click(main, R.id.downloadProtocols);
		Phone.waitFor(() -> server.calls.size() > before);
		assertEquals("EFS.getProfiles", server.calls.get(before));

		// While logged in, the password is kept in logStore under the user name; logout must
		// remove it.
		assertEquals("weld-1234", AppContainer.INSTANCE.logStore.getString("welder"));
		Phone.click(main, R.id.logoutButton);
		Phone.waitFor(() -> !AppContainer.INSTANCE.accountManager.hasUser());
		assertNull(AppContainer.INSTANCE.logStore.getString("welder"));
		Phone.waitFor(() -> main.findViewById(R.id.loginButton) != null);

		// Back from the account screen returns home, where the labels are grey again because no
		// user is logged in.
		main.onBackPressed();
		Phone.idle();
		assertTrue(((TextView) main.findViewById(R.id.weldingLabel)).getCurrentTextColor() != Color.WHITE);
	}

	@Test
	public void homeLabelsTurnFromGreyToNormalAfterLogIn() throws Exception {
		MainActivity main = Phone.startOnServer();
		logIn(main, "welder", "weld-1234");
		Phone.waitFor(() -> AppContainer.INSTANCE.accountManager.hasUser());
		// Going back home after a login must show the labels in white.
		main.onBackPressed();
		Phone.waitFor(() -> main.findViewById(R.id.weldingLabel) != null
				&& ((TextView) main.findViewById(R.id.weldingLabel)).getCurrentTextColor() == Color.WHITE);
	}

	@Test
	public void wrongPasswordUnknownUserAndInactiveUserGetTheirMessages() throws Exception {
		MainActivity main = Phone.startOnServer();
		logIn(main, "welder", "wrong");
		Phone.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Wrong user name or password. (-3)", alertMessage());
		assertFalse(AppContainer.INSTANCE.accountManager.hasUser());

		// Resetting the shadow makes getLatestAlertDialog null again, so each wait below sees only
		// the next dialog.
		ShadowAlertDialog.reset();
		// Empty name and password must give the unknown-user code -1 rather than the
		// wrong-password code -3.
		Phone.type(main, R.id.userNameTextField, "");
		Phone.type(main, R.id.passwordTextField, "");
		Phone.click(main, R.id.loginButton);
		Phone.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Unknown user. (-1)", alertMessage());

		ShadowAlertDialog.reset();
		Phone.type(main, R.id.userNameTextField, "trainee");
		Phone.type(main, R.id.passwordTextField, "train-1234");
		Phone.click(main, R.id.loginButton);
		Phone.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("This user is not activated. (-5)", alertMessage());
		assertFalse(AppContainer.INSTANCE.accountManager.hasUser());

		ShadowAlertDialog.reset();
		// Pointing the settings at localhost makes the request fail to connect, which the app
		// reports as no connection; the server URL is restored before the final, successful login.
		AppContainer.INSTANCE.configCache.getSettings().customUrl = "localhost";
		Phone.click(main, R.id.loginButton);
		Phone.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("No internet connection.", alertMessage());
		AppContainer.INSTANCE.configCache.getSettings().customUrl = Phone.server().url();
		Phone.type(main, R.id.userNameTextField, "welder");
		Phone.type(main, R.id.passwordTextField, "weld-1234");
		Phone.click(main, R.id.loginButton);
		Phone.waitFor(() -> AppContainer.INSTANCE.accountManager.hasUser());
	}

	@Test
	public void atStartAStoredLoginIsRenewedAndStaleProfilesRefreshed() throws Exception {
		MainActivity main = Phone.startOnServer();
		logIn(main, "welder", "weld-1234");
		Phone.waitFor(() -> profiles() == 3);
		StandInServer server = Phone.server();
		// Moves the last update two days back (2 * 86400000 ms) and saves it, so the next start
		// treats the profiles as stale.
		AppContainer.INSTANCE.configCache.getSettings().lastUpdated =
				DateFormat.getDateTimeInstance().format(new Date(System.currentTimeMillis() - 2 * 86400000L));
		AppContainer.INSTANCE.configCache.saveSettings();
		// Clearing the server's sessions invalidates the stored login, so the start must log in
		// again.
		server.sessions.clear();
		int before = server.calls.size();

		// A fresh start must log in first and only then fetch profiles, leaving exactly one
		// session.
		StartTest.start();
		Phone.waitFor(() -> server.calls.size() >= before + 2);
		assertEquals("Account.login", server.calls.get(before));
		assertEquals("EFS.getProfiles", server.calls.get(before + 1));
		assertEquals(1, server.sessions.size());
	}

	@Test
	public void aCallWithoutSessionIsMetWithOneSilentReLogin() throws Exception {
		MainActivity main = Phone.startOnServer();
		logIn(main, "welder", "weld-1234");
		Phone.waitFor(() -> profiles() == 3);
		Phone.waitFor(() -> main.findViewById(R.id.downloadProtocols) != null);
		StandInServer server = Phone.server();
		// Without a session the first profile request is refused; the app must log in once and
		// repeat the request, giving three calls in that order.
		server.sessions.clear();
		int before = server.calls.size();
		Phone.click(main, R.id.downloadProtocols);
		Phone.waitFor(() -> server.calls.size() >= before + 3);
		assertEquals(java.util.List.of("EFS.getProfiles", "Account.login", "EFS.getProfiles"),
				server.calls.subList(before, before + 3));
		assertEquals(1, server.sessions.size());
	}
}
