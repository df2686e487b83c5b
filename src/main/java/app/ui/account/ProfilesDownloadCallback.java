/*
 * Completes a profile download started from AccountScreen.
 */
package app.ui.account;

import app.easyimage.util.AppUtils;
import app.inspection.model.Profile;
import app.profiles.ProfileLoadCallback;

import java.util.List;

public class ProfilesDownloadCallback implements ProfileLoadCallback {

    public final AccountScreen screen;

    public ProfilesDownloadCallback(AccountScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onLoaded(List<Profile> result) {
        screen.updateProfileCount();
        screen.postUpdate();
        AppUtils.updateSessionTimestamp();
    }

    @Override
    public void onError(String message) {
    }
}
