/*
 * Turns the profile download response into stored template profiles and then reports to the
 * callback. On error it passes on the server's message and stores nothing.
 */
package app.profiles;

import app.api.profiles.ProfilesResponse;
import app.data.ProtocolDao;
import app.inspection.model.Profile;
import app.rpc.protocol.JsonRpcRequest;
import app.rpc.protocol.ResponseCallback;
import app.rpc.protocol.RpcResult;
import app.welding.AppContainer;

import java.util.List;

public class ProfileResponseHandler implements ResponseCallback {
    public final ProfileLoadCallback callback;

    public ProfileResponseHandler(ProfileLoader profileLoader, ProfileLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(RpcResult result, JsonRpcRequest request) {
        if (result.hasError()) {
            if (callback != null) {
                callback.onError(result.getErrorMessage());
            }
        } else {
            ProfilesResponse response = (ProfilesResponse) result.response;
            List<Profile> profiles = response.profiles;
            // Stored template profiles are deleted only when the response holds at least one
            // profile, so an empty or null list keeps the old ones.
            if (profiles != null && profiles.size() > 0) {
                ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).deleteTemplateProfiles();
            }
            // A null list is iterated as empty, so nothing is saved and no exception is thrown.
            for (Profile profile : profiles != null ? profiles : java.util.Collections.<Profile>emptyList()) {
                profile.isTemplate = true;
                // Every profile is a template, but only the first one in the list is active.
                if (profiles.indexOf(profile) == 0) {
                    profile.active = true;
                }
                ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).saveProfile(profile);
            }
            if (callback != null) {
                // The original response list is passed on, which may be null; the listener counts
                // that as 0 profiles.
                callback.onLoaded(response.profiles);
            }
        }
    }
}
