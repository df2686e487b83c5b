// Stand-in for the SmartLocation library (io.nlopez.smartlocation), which no registry serves.
package io.nlopez.smartlocation.location.providers;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.location.LocationProvider;
import io.nlopez.smartlocation.location.config.LocationParams;

/**
 * Hands the requests on to the platform LocationManager.
 */
public class LocationManagerProvider implements LocationProvider, LocationListener {

    private static final String TAG = "LocationManagerProvider";

    private LocationManager locationManager;
    private OnLocationUpdatedListener listener;
    private boolean singleUpdate;

    @Override
    public void init(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void start(OnLocationUpdatedListener listener, LocationParams params, boolean singleUpdate) {
        this.listener = listener;
        this.singleUpdate = singleUpdate;
        if (locationManager == null) {
            return;
        }

        Criteria criteria = new Criteria();
        criteria.setAccuracy(params.getAccuracy());
        String provider = locationManager.getBestProvider(criteria, true);
        if (provider == null) {
            Log.w(TAG, "no enabled location provider");
            return;
        }

        try {
            if (singleUpdate) {
                locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
            } else {
                locationManager.requestLocationUpdates(provider, params.getInterval(), params.getDistance(), this, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            Log.w(TAG, "location permission missing", e);
        }
    }

    @Override
    public void stop() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        OnLocationUpdatedListener current = listener;
        if (singleUpdate) {
            stop();
        }
        if (current != null) {
            current.onLocationUpdated(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
