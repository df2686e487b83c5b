/*
 * Turns each location update into a Point of latitude and longitude and hands it to the listener,
 * which is cast to LocationService. The service is stopped first, then its callback, if set, gets
 * the point. The context argument is not stored.
 */
package app.location;

import android.location.Location;

import app.geometry.Point;
import app.geometry.Sized;
import app.location2.LocationService;

import io.nlopez.smartlocation.OnLocationUpdatedListener;

public class LocationReporter implements OnLocationUpdatedListener {

    public final Sized listener;

    public LocationReporter(LocationContext context, Sized listener) {
        this.listener = listener;
    }

    /**
     * Delivers one fix by stopping the service before the callback.
     */
    public void onLocationUpdated(Location location) {

        Point point = new Point();

        point.latitude = location.getLatitude();
        point.longitude = location.getLongitude();

        if(listener != null) {

            LocationService locationService = (LocationService)listener;
            locationService.stop();

            if (locationService.callback != null) {
                locationService.callback.onResponse(point);
            }
        }
    }
}
