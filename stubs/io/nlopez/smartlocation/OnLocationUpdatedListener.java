// Stand-in for the SmartLocation library (io.nlopez.smartlocation), which no registry serves.
package io.nlopez.smartlocation;

import android.location.Location;

public interface OnLocationUpdatedListener {
    void onLocationUpdated(Location location);
}
