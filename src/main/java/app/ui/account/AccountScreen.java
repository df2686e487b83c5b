/*
 * Settings screen for signing in and out and downloading template profiles. Button presses reach
 * login, logout or loadProfiles through small listener objects that hold this screen. Each of
 * those calls starts an operation on an AppContainer service and passes a callback, which later
 * refreshes the profile count, the credential fields and the layout through postUpdate. The
 * callbacks read and write the screen's public fields directly. update recomputes the count and
 * credentials before it rebuilds.
 */
package app.ui.account;

import app.config.KeyboardConfig;
import app.data.ProtocolDao;
import app.easyimage.util.AppUtils;
import app.inspection.model.Profile;
import app.settings2.SettingsScreen;
import app.threading.ThreadDispatcher;
import app.ui.action.ActionItem;
import app.ui.base.MessageTask;
import app.ui.input.TextInput;
import app.util.Config;
import app.welding.AppContainer;

import java.util.List;

public class AccountScreen extends SettingsScreen {
    public ActionItem loginButton;
    public ActionItem logoutButton;
    public ActionItem downloadButton;
    public TextInput usernameLabel;
    public TextInput usernameField;
    public TextInput passwordLabel;
    public TextInput passwordField;
    /**
     * Holds the localized profile-count line; updateProfileCount rewrites it after each load and
     * logout.
     */
    public TextInput statusField;

    /**
     * Builds every widget up front; each button's listener keeps a reference to this instance, so
     * actions run against it.
     */
    public AccountScreen() {
        this.screenTitle.text = AppUtils.getLocalizedString("account", new String[0]);

        this.loginButton = new ActionItem("login", new LoginClickListener(this));
        this.logoutButton = new ActionItem("logout", new LogoutClickListener(this));
        this.downloadButton = new ActionItem("download_profiles", new DownloadProfilesClickListener(this));

        this.usernameLabel = new TextInput("username:");
        this.usernameField = new TextInput("");
        this.usernameField.hint =  AppUtils.getLocalizedString("enter_username", new String[0]);

        this.passwordLabel = new TextInput("password:");
        this.passwordField = new TextInput("");
        // Masked so the typed password is not shown; login reads its text as it stands.
        this.passwordField.masked = true;
        this.passwordField.hint = AppUtils.getLocalizedString("enter_password", new String[0]);
        this.statusField = new TextInput("");
    }

    @Override
    public void update() {
        // Count and credentials are written into the fields first, so postUpdate rebuilds with
        // current values.
        updateProfileCount();
        refreshCredentials();
        postUpdate();
    }

    public final void loadProfiles() {
        // Asynchronous; ProfilesDownloadCallback recounts from the local store when the load
        // finishes and does nothing on error.
        AppContainer.INSTANCE.profileLoader.load(new ProfilesDownloadCallback(this));
    }

    public final void login() {
        String message = KeyboardConfig.hideKeyboardAnimationKey;
        // only while the screen is attached
        if (listener != null) {
            ThreadDispatcher dispatcher = (ThreadDispatcher) AppContainer.INSTANCE.dispatcher;
            MessageTask task = new MessageTask(this, message);
            dispatcher.runOnMainThread(task);
        }

        // The loading dialog is shown before the request starts; LoginCallback closes it on both
        // success and failure.
        AppContainer.INSTANCE.loadingDialog.onMessage(AppUtils.getLocalizedString("attempting_login", new String[0]));
        // Field text is read at click time, so whatever was typed is sent as is, including empty
        // strings.
        String username = this.usernameField.text;
        String password = this.passwordField.text;
        AppContainer.INSTANCE.accountManager.loginWithCredentials(username, password, true, new LoginCallback(this));
    }

    public final void logout() {
        String message = KeyboardConfig.hideKeyboardAnimationKey;
        // only while the screen is attached
        if (listener != null) {
            ThreadDispatcher dispatcher = (ThreadDispatcher) AppContainer.INSTANCE.dispatcher;
            MessageTask task = new MessageTask(this, message);
            dispatcher.runOnMainThread(task);
        }

        // LogoutCallback closes this dialog on either outcome and then recounts the profiles.
        AppContainer.INSTANCE.loadingDialog.onMessage(AppUtils.getLocalizedString("attempting_logout", new String[0]));
        AppContainer.INSTANCE.accountManager.logout(true, new LogoutCallback(this));
    }

    public final void refreshCredentials() {
        // Logged in: show the account's stored username and clear the password field so the typed
        // password is not left in it.
        if (isLoggedIn()) {
            this.usernameField.text = AppContainer.INSTANCE.accountManager.getUsername();
            this.passwordField.text = "";
        } else {
            if (Config.debugMode) {
                this.usernameField.text = "qa.user@demo.example";
                this.passwordField.text = "YOUR_PASSWORD";
            } else {
                this.usernameField.text = "";
                this.passwordField.text = "";
            }
        }
    }

    public final void updateProfileCount() {
        List<Profile> profiles = ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).loadTemplateProfiles();
        int profileCount = 0;

        // An empty list leaves the count at 0; otherwise it is the list size, e.g. three templates
        // give the label text followed by " 3".
        if (profiles.size() > 0) {
            profileCount = profiles.size();
        }

        this.statusField.text = AppUtils.getLocalizedString("number_of_profiles", new String[0]) + " " + profileCount;
    }

    public boolean isLoggedIn() {
        return AppContainer.INSTANCE.accountManager.hasUser();
    }


}
