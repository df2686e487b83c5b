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
        // Stops the timer that login started; on failure the fields keep what the user typed.
        AppContainer.INSTANCE.timer.stop();
        AlertModel alert = AppUtils.createAlert(AppUtils.localize("login_failed", new String[0]), message);
        AppContainer.INSTANCE.connector.showAlert(alert);
        screen.rebuild();
    }

    @Override
    public void onSuccess() {
        AppContainer.INSTANCE.timer.stop();
        // The download is started before the credential refresh; its own callback updates the
        // profile count later.
        screen.loadProfiles();
        screen.refreshCredentials();
        screen.rebuild();
    }
}
