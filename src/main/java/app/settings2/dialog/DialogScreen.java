/*
 * Settings page whose update skips rebuilding and only calls postUpdate. Its model is an empty
 * BaseDeviceScreen from the constructor until the caller fills it.
 */
package app.settings2.dialog;

import app.settings3.SettingsPage;
import app.ui.screen.device.BaseDeviceScreen;

/**
 * Option list that the settings page presents modally: its title goes in input and its rows in
 * model. It is shown by the settings view, which shows a SettingsPage's model, so it extends
 * SettingsPage but keeps the model it is given instead of rebuilding the settings sections.
 */
public class DialogScreen extends SettingsPage {

    public DialogScreen() {
        model = new BaseDeviceScreen();
    }

    @Override
    public void update() {
        postUpdate();
    }
}
