package app.ui.dialog;

import app.ui.presenter.Presenter;
import app.ui.screen.device.BaseDeviceScreen;

/**
 * Presenter holding a profile list; nothing here assigns the field.
 */
public class ProfileListDialog extends Presenter {

    public BaseDeviceScreen profileList;

    public ProfileListDialog() {
    }
}
