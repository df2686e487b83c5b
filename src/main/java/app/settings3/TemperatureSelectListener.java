/*
 * Action listener for the temperature row; any action opens the page's Fahrenheit-or-Celsius
 * dialog, whatever Clickable fired it.
 */
package app.settings3;

import app.ui.action.ActionListener;
import app.ui.base.Clickable;

public class TemperatureSelectListener implements ActionListener {
    public final SettingsPage settings;

    public TemperatureSelectListener(SettingsPage settingsPage) {
        this.settings = settingsPage;
    }

    @Override
    public void onAction(Clickable clickable) {
        this.settings.showTemperatureDialog();
    }
}
