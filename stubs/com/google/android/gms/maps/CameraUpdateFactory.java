// Stand-in for the Google Maps Android API (com.google.android.gms.maps): builds camera updates.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /**
     * Needs no maps initialization, unlike the real factory, which throws until the maps library
     * is initialized.
     */
    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        if (cameraPosition == null) throw new NullPointerException("cameraPosition");
        return new CameraUpdate(cameraPosition);
    }
}
