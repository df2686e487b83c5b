/*
 * After a successful user refresh, starts the daily update check only if a user is still saved; a
 * failure ends the chain without any action.
 */
package app.account.callbacks;

import app.welding.AppContainer;

public class UpdateCheckCallback implements ResultCallback {
    public final UpdateChecker updateChecker;

    public UpdateCheckCallback(UpdateChecker updateChecker) {
        this.updateChecker = updateChecker;
    }

    @Override
    public void onFailure(String msg) {}

    @Override
    public void onSuccess() {
        if (AppContainer.INSTANCE.accountManager.hasUser())
            updateChecker.checkUpdateDue();
    }
}
