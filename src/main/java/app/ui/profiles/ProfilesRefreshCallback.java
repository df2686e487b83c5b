package app.ui.profiles;

import app.easyimage.util.AppUtils;
import app.inspection.model.Profile;
import app.profiles.ProfileLoadCallback;
import app.welding.AppContainer;

import java.util.List;

public class ProfilesRefreshCallback implements ProfileLoadCallback {
    public final ProfilesRefreshListener listener;

    public ProfilesRefreshCallback(ProfilesRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoaded(List<Profile> result) {
        listener.picker.populateList();
        AppUtils.updateSessionTimestamp();
        // uploadPendingProtocols runs only after a successful load; onError leaves the list and sync state as
        // they are.
        AppContainer.INSTANCE.profileLoader.uploadPendingProtocols();
    }

    @Override
    public void onError(String message) {
    }
}
