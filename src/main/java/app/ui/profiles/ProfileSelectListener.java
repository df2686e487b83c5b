/*
 * Handles the OK button: saves the selected profile for the protocol, closes the picker and opens
 * the protocol.
 */
package app.ui.profiles;

import app.actions.Session;
import app.inspection.model.Profile;
import app.model.Protocol;
import app.ui.action.ActionListener;
import app.ui.base.Clickable;

public class ProfileSelectListener implements ActionListener {
    public final ProfilePickerScreen picker;
    public final ProfileSelectionHandler handler;

    public ProfileSelectListener(ProfilePickerScreen picker, ProfileSelectionHandler handler) {
        this.picker = picker;
        this.handler = handler;
    }

    @Override
    public void onAction(Clickable action) {
        Profile selectedProfile = picker.selectedProfile;

        // If no row has been tapped yet, the press does nothing.
        if(selectedProfile != null) {
            picker.selectProfile(selectedProfile);
            Protocol protocol = picker.protocol;
            // The handler must be a Session, or this cast throws ClassCastException.
            Session session = (Session) this.handler;
            session.screens.dismiss(picker, true, null);
            // weldingProfile receives the template object, while linkedProfileId, set in
            // selectProfile, names the per-protocol copy.
            protocol.weldingProfile = selectedProfile;
            session.openProtocol(protocol);
        }
    }
}
