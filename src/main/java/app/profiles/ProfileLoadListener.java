/*
 * Sits between the response handler and the caller's callback. It hides the loading dialog and
 * shows feedback first: an error alert on failure, or a toast with the profile count on success.
 * Only after that does it forward the outcome.
 */
package app.profiles;

import app.alert.AlertModel;
import app.easyimage.util.AppUtils;
import app.inspection.model.Profile;
import app.welding.AppContainer;

import java.util.List;

public class ProfileLoadListener implements ProfileLoadCallback {

    public final ProfileLoadCallback callback;

    public ProfileLoadListener(ProfileLoader profileLoader, ProfileLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(String message) {
        AppContainer.INSTANCE.loadingDialog.onFinish();
        AlertModel alert = AppUtils.createOkAlert("Error", message);
        AppContainer.INSTANCE.alerts.onResult(alert);
        if (callback != null) {
            // The caller's callback receives null instead of the message; the text reaches the
            // user only through the alert above.
            callback.onError(null);
        }
    }

    @Override
    public void onLoaded(List<Profile> profiles) {
        AppContainer.INSTANCE.loadingDialog.onFinish();
        // A null list is reported as "0" instead of failing on size().
        String size = "0";
        if (profiles != null) {
            size = String.valueOf(profiles.size());

        }
        AppContainer.INSTANCE.toasts.accept(AppUtils.getLocalizedString("loaded_profiles", size));
        if (callback != null) {
            callback.onLoaded(profiles);
        }
    }
}
