/*
 * Manages the logged-in account: it sends login and logout requests through one
 * NetworkRequestSender and applies the replies to two stores reached through AppContainer. Those
 * stores are the user record saved by the ProtocolDao and the credential kept in preferences under
 * the username. Replies come back through LoginResultHandler and LogoutResultHandler. Those
 * handlers call reportLoginError or reportLogoutError for RPC errors, and handleLoginResult or
 * handleLogoutResult otherwise. Every path ends in at most one call to the ResultCallback, which
 * may be null.
 */
package app.account.callbacks;

import app.api.login.LoginRequest;
import app.api.login.LoginResponse;
import app.api.logout.LogoutRequest;
import app.api.logout.LogoutResponse;
import app.api.response.ResponseMapper;
import app.credit.CreditStore;
import app.data.ProtocolDao;
import app.model.JobDetails;
import app.prefs.PreferencesProvider;
import app.rpc.ErrorAlert;
import app.rpc.client.NetworkRequestSender;
import app.welding.AppContainer;

public class AccountManager {
    public final NetworkRequestSender sender;

    public AccountManager() {
        sender = new NetworkRequestSender(new ResponseMapper(), 10.0F, true);
    }

    public final void handleLogoutResult(LogoutResponse response, LogoutRequest request, boolean silent, ResultCallback callback) {
        if (response.loggedOut) {
            // A confirmed logout clears the saved user and its credential; a failed one leaves
            // both in place and only reports the message.
            resetSession();
            if (callback != null)
                callback.onSuccess();
        } else if (callback != null)
            callback.onFailure(response.errorMessage);
    }

    public final void handleLoginResult(LoginResponse response, LoginRequest request, boolean silent, ResultCallback callback) {
        if (response.errorCode == 0) {
            // The previous user must be cleared before the new one is saved. resetSession reads
            // the saved username to remove that credential and then deletes the user record, so
            // running it after the save would wipe the user who just logged in.
            resetSession();

            String login = request.identity;

            JobDetails user = new JobDetails();
            user.userId = response.userId;
            user.username = login;
            ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).saveUserSettings(user);

            // The credential is stored with the login as its key, which is how getPassword and
            // refreshUser find it again through getString(login).
            CreditStore store = AppContainer.INSTANCE.logStore;
            ((PreferencesProvider) store.prefs).prefs.edit().putString(login, request.credential).commit();

            if (callback != null)
                callback.onSuccess();
        } else {
            int code = response.errorCode;
            // Only error codes -3 and -1 also drop the saved session; any other nonzero code keeps
            // the saved user and credential, so a later refreshUser can still use them.
            if (code == -3 || code == -1)
                resetSession();
            if (callback != null)
                callback.onFailure(response.errorMessage);

        }
    }

    public boolean hasUser() {
        return ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).loadUserSettings() != null;
    }

    public JobDetails getUser() {
        return ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).loadUserSettings();
    }

    public String getUsername() {
        String username = null;
        // The settings are loaded twice, once in hasUser and once here, and the result is null
        // when no user is saved.
        if (hasUser())
            username = ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).loadUserSettings().username;
        return username;
    }

    /**
     * The credential stored at login for the saved user, or null without a user.
     */
    public String getPassword() {
        String login = getUsername();
        return login != null ? AppContainer.INSTANCE.logStore.getString(login) : null;
    }

    public final void reportLogoutError(String errorMessage, boolean silent, ResultCallback callback) {
        // A silent call skips the alert, but the callback still receives the message.
        if (!silent) {
            ErrorAlert alert = new ErrorAlert(errorMessage);
            AppContainer.INSTANCE.alerts.onResult(alert);
        }
        if (callback != null)
            callback.onFailure(errorMessage);
    }

    public void resetSession() {
        // The username must be read before deleteUserSettings, because getUsername goes through
        // the saved record; with no saved user only the delete runs.
        String login = getUsername();
        if (login != null)
            ((PreferencesProvider) AppContainer.INSTANCE.logStore.prefs).prefs.edit().remove(login).commit();
        ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).deleteUserSettings();
    }

    public final void reportLoginError(String errorMessage, boolean silent, ResultCallback callback) {
        if (!silent) {
            ErrorAlert alert = new ErrorAlert(errorMessage);
            AppContainer.INSTANCE.alerts.onResult(alert);
        }
        if (callback != null)
            callback.onFailure(errorMessage);
    }

    public void refreshUser(ResultCallback callback) {
        JobDetails user = ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).loadUserSettings();
        if (user != null) {
            String identity = user.username;
            String credential = AppContainer.INSTANCE.logStore.getString(user.username);
            // Logs in again silently with the saved username and credential, so a failed refresh
            // raises no alert; ForwardingCallback passes the outcome on to the caller's callback.
            loginWithCredentials(identity, credential, true, new ForwardingCallback(this, callback));
        } else if (callback != null)
            callback.onFailure("No user is saved in database");
    }

    public void loginWithCredentials(String identity, String credential, boolean silent, ResultCallback callback) {
        LoginRequest request = new LoginRequest(identity, credential);
        sender.sendRequest(request, new LoginResultHandler(this, silent, callback), true, false);
    }

    public void logout(boolean silent, ResultCallback callback) {
        LogoutRequest request = new LogoutRequest();
        sender.sendRequest(request, new LogoutResultHandler(this, silent, callback), true, false);
    }

}
