/*
 * Presenter that holds the drawer menu list.
 */
package app.ui.dialog;

import app.ui.presenter.Presenter;
import app.ui.screen.device.BaseDeviceScreen;

/**
 * Presenter holding the drawer menu's list; nothing here assigns the field.
 */
public class MenuDialog extends Presenter {

    public BaseDeviceScreen menuList;

    public MenuDialog() {
    }
}
