/*
 * Receives the outcome of a profile download: the profile list, which may be null, or an error
 * message.
 */
package app.profiles;

import app.inspection.model.Profile;

import java.util.List;

public interface ProfileLoadCallback {
    void onLoaded(List<Profile> profiles);
    void onError(String message);
}
