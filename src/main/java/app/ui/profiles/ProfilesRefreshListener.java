/*
 * Starts a profile download from the picker; the callback reaches the picker through this
 * listener's field to repopulate the list.
 */
package app.ui.profiles;

import app.ui.action.ActionListener;
import app.ui.base.Clickable;
import app.welding.AppContainer;

public class ProfilesRefreshListener implements ActionListener {
    public final ProfilePickerScreen picker;

    public ProfilesRefreshListener(ProfilePickerScreen picker) {
        this.picker = picker;
    }


    @Override
    public void onAction(Clickable action) {
        AppContainer.INSTANCE.profileLoader.load(new ProfilesRefreshCallback(this));
    }
}
