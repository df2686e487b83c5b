/*
 * Runs after a profile load succeeds: it updates the session timestamp through AppUtils, then asks
 * the profile loader to upload pending protocols; load errors are ignored.
 */
package app.account.callbacks;

import app.easyimage.util.AppUtils;
import app.inspection.model.Profile;
import app.profiles.ProfileLoadCallback;
import app.welding.AppContainer;

import java.util.List;

public class LoadListener implements ProfileLoadCallback {
    public LoadListener(UpdateChecker checker) {}

    @Override
    public void onLoaded(List<Profile> items) {
        AppUtils.updateSessionTimestamp();
        AppContainer.INSTANCE.profileLoader.uploadPendingProtocols();
    }

    @Override
    public void onError(String msg) {}
}
