/*
 * Checklist step that records GPS coordinates into the protocol. If location is off,
 * requestGpsAccess() shows an alert. Its "yes" button leads to LocationRequest, then to the
 * settings screen, then to LocationCallback, and finally to registerGpsListener(). If location is
 * on, it starts LocationService with this item as callback. onResponse() stores the coordinates.
 * onTimeout() sets locationFailed so the step can still be passed. The step counts as valid on
 * either outcome.
 */
package app.checklist.pipe;

import app.model.LocationSource;
import app.model.Protocol;
import app.alert.AlertButton;
import app.alert.AlertModel;
import app.geometry.Point;
import app.location2.LocationCallback;
import app.location2.LocationService;
import app.ui.action.ActionItem;
import app.device.item.variant.BoundItem;
import app.welding.AppContainer;
import app.easyimage.util.AppUtils;

public class GpsItem extends BoundItem implements LocationCallback {

    /**
     * Set only by onTimeout() and cleared on each refresh(). While true, it lets the step pass
     * without coordinates.
     */
    public boolean locationFailed;
    public final ActionItem gpsSelector;

    public GpsItem(AppContainer appContainer, Protocol activeProtocol) {
        super(appContainer, activeProtocol);
        bind("gps", "picto_gps", activeProtocol.weldingProfile.guidelines.geolocationOptionId);

        // A tap on this action runs requestGpsAccess() through GpsCallback.
        gpsSelector = new ActionItem(null, new GpsCallback(this));
        gpsSelector.description = "actionbar_location";
        actions.add(gpsSelector);
    }

    /**
     * Runs after returning from settings. It starts listening only if the user actually turned
     * location on.
     */
    public void registerGpsListener() {
        if (LocationService.instance.isLocationEnabled()) {
            LocationService.instance.start(this);
        }
    }

    /**
     * Both coordinates must be non-zero. For example, latitude 48.1 with longitude 0 counts as no
     * fix.
     */
    public final boolean hasGpsFix() {
        return protocol.latitude != 0 && protocol.longitude != 0;
    }

    public final void requestGpsAccess() {
        if (!LocationService.instance.isLocationEnabled()) {
            AlertModel alert = new AlertModel("", "");
            alert.title = AppUtils.getLocalizedString("enable_gps", new String[0]);

            AlertButton no = new AlertButton("no");
            alert.buttons.add(no);

            AlertButton yes = new AlertButton("yes");
            // Only the "yes" button has an action. "no" just closes the alert.
            yes.action = new LocationRequest(this);
            alert.buttons.add(yes);

            AppContainer.INSTANCE.alerts.onResult(alert);
        } else {
            // enabled stays true while a location request is in progress. onResponse(),
            // onTimeout() and onDone() clear it.
            enabled = true;
            LocationService.instance.start(this);
            postUpdate();
        }
    }

    /* ------ [ BoundItem overrides ] ------ */

    @Override
    public void refresh(boolean refreshOnly) {
        super.refresh(refreshOnly);
        // The selector is hidden once the protocol has started, so the location can no longer be
        // re-requested.
        gpsSelector.visible = !protocol.isStarted();
        postUpdate();

        // Clearing the flag before requesting access means an earlier timeout no longer excuses a
        // missing fix.
        locationFailed = false;
        if (!hasGpsFix()) {
            requestGpsAccess();
        }
    }

    /**
     * Stops location updates before persisting, so no later response changes the protocol after
     * the step ends.
     */
    @Override
    public void onDone(boolean isButtonTriggered) {
        LocationService.instance.stop();
        enabled = false;
        persist();
    }

    /**
     * The step is valid if the last request timed out or if non-zero coordinates are stored.
     */
    @Override
    public boolean isMandatoryValid() {
        if (locationFailed) {
            return true;
        } else if (hasGpsFix()) {
            return true;
        } else {
            return false;
        }
    }

    /* ------ [ LocationCallback implementation ] ------ */

    @Override
    public void onTimeout() {
        enabled = false;
        postUpdate();

        AlertModel alert = AppUtils.createOkAlert("Location error", "GPS data unavailable");
        AppContainer.INSTANCE.alerts.onResult(alert);

        // Setting this before updateNavigation() lets the user move on despite the missing data.
        locationFailed = true;
        updateNavigation();
    }

    @Override
    public void onResponse(Point result) {
        // The changed description marks that a fix was received.
        gpsSelector.description = "actionbar_check";
        enabled = false;
        postUpdate();

        // save GPS to protocol object
        protocol.latitude = result.latitude;
        protocol.longitude = result.longitude;
        protocol.locationSource = LocationSource.GPS;

        updateNavigation();
    }

}
