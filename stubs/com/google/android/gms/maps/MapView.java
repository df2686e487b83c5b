// Stand-in for the Google Maps Android API MapView (com.google.android.gms.maps), which cannot draw
// without Google Play services: a plain view that hands its GoogleMap to getMapAsync callers and
// shows the map type and camera target it has been given.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

public class MapView extends FrameLayout {
    private static final String STATE_KEY = "MapViewBundleKey";

    private final GoogleMap map = new GoogleMap(this);
    private final TextView label;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showState(map);
    }

    public void onCreate(Bundle savedInstanceState) {
        Bundle state = savedInstanceState == null ? null : savedInstanceState.getBundle(STATE_KEY);
        if (state != null) {
            map.setMapType(state.getInt("mapType", GoogleMap.MAP_TYPE_NORMAL));
            LatLng target = new LatLng(state.getDouble("latitude"), state.getDouble("longitude"));
            map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(target,
                    state.getFloat("zoom"), state.getFloat("tilt"), state.getFloat("bearing"))));
        }
    }

    /**
     * The callback runs on the main thread once the view is attached, as with the real map.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    /**
     * The lifecycle calls here do nothing, unlike the real view, which passes each one on to the
     * map it hosts.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
        Bundle state = new Bundle();
        CameraPosition position = map.getCameraPosition();
        state.putInt("mapType", map.getMapType());
        state.putDouble("latitude", position.target.latitude);
        state.putDouble("longitude", position.target.longitude);
        state.putFloat("zoom", position.zoom);
        state.putFloat("tilt", position.tilt);
        state.putFloat("bearing", position.bearing);
        outState.putBundle(STATE_KEY, state);
    }

    void showState(GoogleMap googleMap) {
        CameraPosition position = googleMap.getCameraPosition();
        String type;
        switch (googleMap.getMapType()) {
            case GoogleMap.MAP_TYPE_SATELLITE: type = "satellite"; break;
            case GoogleMap.MAP_TYPE_TERRAIN: type = "terrain"; break;
            case GoogleMap.MAP_TYPE_HYBRID: type = "hybrid"; break;
            case GoogleMap.MAP_TYPE_NONE: type = "none"; break;
            default: type = "map";
        }
        label.setText(String.format(Locale.US, "%s\n%.6f, %.6f (zoom %.1f)", type,
                position.target.latitude, position.target.longitude, position.zoom));
    }
}
