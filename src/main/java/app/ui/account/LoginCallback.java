/*
 * Receives the login result and closes the loading dialog on either outcome.
 */
package app.ui.account;

import app.account.callbacks.ResultCallback;
import app.alert.AlertModel;
import app.easyimage.util.AppUtils;
import app.welding.AppContainer;

public class LoginCallback implements ResultCallback {
    public final AccountScreen screen;

    public LoginCallback(AccountScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onFailure(String message) {
        AppContainer.INSTANCE.loadingDialog.onFinish();
        AlertModel alert = AppUtils.createOkAlert(AppUtils.getLocalizedString("login_failed", new String[0]), message);
        AppContainer.INSTANCE.alerts.onResult(alert);
        screen.postUpdate();
    }

    @Override
    public void onSuccess() {
        AppContainer.INSTANCE.loadingDialog.onFinish();
        screen.loadProfiles();
        screen.refreshCredentials();
        screen.postUpdate();
    }
}
