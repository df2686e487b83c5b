/*
 * Receives the location dialog's result for a details screen, closing the dialog and, on save,
 * storing the point on the protocol.
 */
package app.sync.ui;

import app.data.ProtocolDao;
import app.model.GeoPoint;
import app.model.LocationSource;
import app.welding.AppContainer;

public class LocationSaveCallback implements LocationCallback {
    public final DetailsPresenter presenter;

    public LocationSaveCallback(DetailsPresenter presenter) {
        this.presenter = presenter;
    }

    public void hideDialog() {
        AppContainer.INSTANCE.navigation.pop(true, null);
    }

    public void saveLocation(GeoPoint location) {
        // The dialog closes before the null check, so saving without a chosen point acts like
        // cancel.
        AppContainer.INSTANCE.navigation.pop(true, null);
        if (location != null) {
            this.presenter.protocol.locationSource = LocationSource.GPS;
            // For example, 48.1 and 11.5 become "48.1;11.5;", the form that parseLocation reads
            // back.
            this.presenter.protocol.rawLocationData = location.latitude + ";" + location.longitude + ";";
            ((ProtocolDao)AppContainer.INSTANCE.protocolFactory).saveProtocol(this.presenter.protocol);
            this.presenter.buildSections();
            this.presenter.postUpdate();
        }
    }
}
