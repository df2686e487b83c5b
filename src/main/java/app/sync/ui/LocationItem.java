/*
 * Row on the protocol details screen that chooses between editing and viewing the location. It
 * decides by reading the presenter's current protocol: its welding profile's geolocation option
 * and its publish and status flags.
 */
package app.sync.ui;

import app.model.ImageRequirement;
import app.model.ProtocolState;
import app.ui.screen.row.BaseRow;

public class LocationItem extends BaseRow {
    public final DetailsPresenter presenter;

    public LocationItem(DetailsPresenter presenter) {
        super("");
        this.presenter = presenter;
    }

    @Override
    public void notifyListener() {
        // The location form opens only when the profile's geolocation option is not Deactivated, and the
        // protocol is not ready and not in Update state.
        boolean geolocationUsed;
        // A missing profile or missing guidelines counts the same as a Deactivated option, so
        // geolocation is treated as unused.
        if (this.presenter.protocol.weldingProfile != null && this.presenter.protocol.weldingProfile.guidelines != null && this.presenter.protocol.weldingProfile.guidelines.geolocationOptionId != ImageRequirement.Deactivated) {
            geolocationUsed = true;
        } else {
            geolocationUsed = false;
        }

        boolean editable;
        // A protocol already published to the server counts as not editable, and so does one in
        // Update state.
        if (!this.presenter.protocol.publishedToServer && this.presenter.protocol.status != ProtocolState.Update) {
            editable = true;
        } else {
            editable = false;
        }

        // For example, an unpublished protocol with geolocation Deactivated still goes to
        // showLocation, even though it could be edited.
        if (!geolocationUsed || !editable) {
            // In every other case the location screen is shown instead.
            this.presenter.showLocation();
            return;
        }
        // Reached only when both flags are true.
        this.presenter.editLocation();
    }
}
