// Stand-in for the Google Maps Android API (com.google.android.gms.maps.model): a latitude and
// longitude pair in degrees.
package com.google.android.gms.maps.model;

/**
 * Lacks the real class's equals and hashCode, so two instances with the same coordinates compare
 * unequal.
 */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // As in the real class: longitude wraps into [-180, 180), latitude is clamped to [-90, 90].
        if (-180.0 <= longitude && longitude < 180.0) {
            this.longitude = longitude;
        } else {
            this.longitude = ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        }
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
