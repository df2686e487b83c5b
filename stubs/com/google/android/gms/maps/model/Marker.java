// Stand-in for the Google Maps Android API (com.google.android.gms.maps.model): a marker placed on
// the map. The stand-in map draws no markers, so none are ever made.
package com.google.android.gms.maps.model;

/**
 * Lacks every method of the real marker.
 */
public final class Marker {
    private Marker() {
    }
}
