/*
 * Action for the "yes" button of the enable-GPS alert. It opens settings for Feature.Location and
 * passes a LocationCallback, so GPS listening is retried when the user returns.
 */
package app.checklist.pipe;

import app.alert.ButtonAction;
import app.bluetooth3.Feature;
import app.welding.AppContainer;
import app.settings.SettingsOpener;

public class LocationRequest implements ButtonAction {

    public final GpsItem item;

    public LocationRequest(GpsItem item) {
        this.item = item;
    }

    @Override
    public void onPressed() {
        AppContainer appContainer = AppContainer.INSTANCE;
        ((SettingsOpener) appContainer.settingsOpener).openSettings(Feature.Location, new LocationCallback(this));
    }

}
