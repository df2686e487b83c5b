/*
 * Row in the picker list for one template profile.
 */
package app.ui.profiles;

import app.inspection.model.Profile;
import app.ui.screen.row.BaseRow;

public class ProfileItem extends BaseRow {
    public final ProfilePickerScreen picker;
    public final Profile profile;

    public ProfileItem(ProfilePickerScreen picker, Profile profile) {
        super("");
        this.picker = picker;
        this.profile = profile;
    }

    @Override
    public void notifyListener() {
        this.picker.selectedProfile = profile;
        this.picker.populateList();
    }
}
