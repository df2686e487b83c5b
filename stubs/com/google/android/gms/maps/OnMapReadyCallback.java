// Stand-in for the Google Maps Android API (com.google.android.gms.maps), which cannot draw
// without Google Play services: called back once the map behind a MapView is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
