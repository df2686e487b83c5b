/*
 * Handles the logout result. Both outcomes close the loading dialog, recount the stored profiles,
 * reset the credential fields through refreshCredentials and rebuild the screen.
 */
package app.ui.account;

import app.account.callbacks.ResultCallback;
import app.alert.AlertModel;
import app.easyimage.util.AppUtils;
import app.welding.AppContainer;

public class LogoutCallback implements ResultCallback {
    public final AccountScreen screen;

    public LogoutCallback(AccountScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onFailure(String message) {
        AppContainer.INSTANCE.loadingDialog.onFinish();
        // The failure message is passed as the argument of the logout_failed_with_error text, so
        // the alert body includes it.
        AlertModel alert = AppUtils.createOkAlert(AppUtils.getLocalizedString("logout_failed", new String[0]), AppUtils.getLocalizedString("logout_failed_with_error", new String[]{message}));
        AppContainer.INSTANCE.alerts.onResult(alert);
        screen.updateProfileCount();
        screen.refreshCredentials();
        screen.postUpdate();
    }

    @Override
    public void onSuccess() {
        AppContainer.INSTANCE.loadingDialog.onFinish();
        // The password is cleared before refreshCredentials runs.
        screen.passwordField.text = "";
        screen.updateProfileCount();
        screen.refreshCredentials();
        screen.postUpdate();
    }
}
