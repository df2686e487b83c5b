/*
 * Temperature dialog option that, when pressed, asks navigation to dismiss the current screen and
 * then switches the page to Fahrenheit by setting its flag.
 */
package app.settings3;

import app.alert.AlertButton;
import app.welding.AppContainer;

public class FahrenheitOptionItem extends AlertButton {
    public final SettingsPage settings;

    public FahrenheitOptionItem(SettingsPage settingsPage, String title, boolean checked) {
        super(title, checked);
        this.settings = settingsPage;
    }

    @Override // app.alert.AlertButton
    public void press() {
        AppContainer.INSTANCE.navigation.dismissCurrent(true, null);
        this.settings.setFahrenheit(true);
    }
}
