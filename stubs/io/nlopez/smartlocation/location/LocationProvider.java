// Stand-in for the SmartLocation library (io.nlopez.smartlocation), which no registry serves.
package io.nlopez.smartlocation.location;

import android.content.Context;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.location.config.LocationParams;

/**
 * Unlike the library's interface, this one has no getLastLocation, and init takes no logger.
 */
public interface LocationProvider {
    void init(Context context);

    void start(OnLocationUpdatedListener listener, LocationParams params, boolean singleUpdate);

    void stop();
}
