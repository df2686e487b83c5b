/*
 * Edits a location with a LocationEditForm presenter, using a map view, a segmented mode selector
 * and save and cancel buttons. onCreateView binds the views and asks the MapView for its map.
 * onMapReady stores the map, attaches a camera-idle listener, sets the map type, centres the
 * camera on the form's location, and either starts location updates or prompts to turn location
 * on. Fixes then arrive in onResponse. updateView rebuilds the mode buttons from the form's
 * Paginator and refreshes the map type. The lifecycle overrides pass each event on to the MapView.
 */
package com.jalretec.studio.android.views.processViews.protocol;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.model.GeoPoint;
import app.geometry.Point;
import app.location2.LocationCallback;
import app.location2.LocationService;
import app.sync.ui.LocationEditForm;
import app.ui.label.Label;
import app.ui.label.Paginator;
import app.ui.presenter.Presenter;
import app.ui.protocols.map.ProtocolMapLocationRequester;
import app.ui.protocols.map.ProtocolMapPresenterListener;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalretec.studio.frank.R;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import info.hoang8f.android.segmented.SegmentedGroup;

import app.ui.binding.ViewBindingHelper;

import app.client.android.ui.fragments.base.BaseFragment;
import ui.fragments.common.screens.lists.modes.ModeCheckedListener;

public class ProtocolsDetailMapActivity extends BaseFragment implements OnMapReadyCallback, LocationCallback {

    /**
     * Null until onMapReady; updateMapType, moveCamera and onResponse all return early while it is
     * null.
     */
    public GoogleMap googleMap;
    /**
     * Read and written only through the static getMarker and setMarker below.
     */
    public Marker marker;

    /**
     * Zoom level shared by moveCamera and onResponse, so stored locations and GPS fixes are shown
     * at the same scale.
     */
    public float zoom = 15;

    @BindView(R.id.mapView) public MapView mMapView;

    @BindView(R.id.segmentedControl) public SegmentedGroup segmentedGroup;


    @BindView(R.id.saveButton) public Button saveButton;
    @BindView(R.id.cancelButton) public Button cancelButton;

    @Override
    public void onPause() {
        // The map view is paused before the fragment's own onPause, the reverse of onResume, which
        // resumes it after super.
        if(mMapView != null)
            mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mMapView != null)
            mMapView.onResume();
    }

    @Override
    public Presenter getPresenter() {
        // Cast used by every presenter read in this class; a presenter that is not a
        // LocationEditForm throws ClassCastException.
        return (LocationEditForm)presenter;
    }

    public void startLocationUpdates ()  {
        // Starts updates with this fragment as the callback, so results come back through
        // onResponse and onTimeout; with location off it does nothing.
        if (LocationService.instance.isLocationEnabled()) LocationService.instance.start(this);
    }

    public final void updateMapType() {

        // Nothing happens until googleMap is set. selectedIndex acts as the selected mode index, as
        // in updateView.
        if (googleMap == null) return;
        // the hybrid map (satellite images with roads and names) for the first mode, Satellite;
        // the normal map otherwise
        if (((LocationEditForm)presenter).modeGroup.selectedIndex == 0) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        } else {
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }
    }

    /**
     * Called by the map view once its map exists. The camera starts on the form's stored location
     * and, while the form has none, follows the GPS fix; the camera target is the location saved.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored first because updateMapType and moveCamera, called just below, both return early
        // while googleMap is null.
        this.googleMap = googleMap;
        googleMap.setOnCameraIdleListener(new ProtocolMapPresenterListener(this, googleMap));
        updateMapType();
        LocationEditForm form = (LocationEditForm)presenter;
        // hasLocation is checked first, so parseLocation wins over protocolLocation when both
        // exist; with neither, the camera stays where the map opened until a fix arrives.
        if (form.hasLocation()) {
            moveCamera(form.parseLocation());
        } else if (form.hasCoordinates()) {
            moveCamera(form.protocolLocation());
        }
        // With location turned off, the prompt's "yes" opens the location settings, and coming back
        // from there starts the location request.
        if (LocationService.instance.isLocationEnabled()) {
            startLocationUpdates();
        } else {
            LocationService.instance.createPrompt().action = new ProtocolMapLocationRequester(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.process_detail_map, container, false);
        ButterKnife.bind(this, v);
        // The MapView gets the saved state before getMapAsync, which later calls onMapReady on
        // this fragment.
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(this);
        return v;
    }

    @Override
    public void onTimeout() {
        // A location timeout is passed on to the location service as an error.
        LocationService.instance.onLocationError();
    }

    @Override
    public void updateView() {
        ViewBindingHelper.bindButton(((LocationEditForm)presenter).saveButton, saveButton);
        ViewBindingHelper.bindButton(((LocationEditForm)presenter).cancelButton, cancelButton);

        Paginator modeGroup = ((LocationEditForm)presenter).modeGroup;
        SegmentedGroup modeSelector = segmentedGroup;
        Context context = getContext();


        // Without a mode group or selector, the selector is hidden if it exists and only the map
        // type is refreshed.
        if (modeGroup == null || modeSelector == null) {
            if (modeSelector != null) {
                modeSelector.setVisibility(SegmentedGroup.INVISIBLE);
            }
            updateMapType();
            return;
        }
        modeSelector.setVisibility(SegmentedGroup.VISIBLE);

        // All buttons are removed and rebuilt on every call, so the checked state always comes
        // from modeGroup.selectedIndex.
        modeSelector.removeAllViews();
        // With the weight sum equal to the label count and a weight of 1 for each button, three
        // labels give each button a third of the width.
        modeSelector.setWeightSum(modeGroup.labels.size());

        int index = 0;
        for (Label label: modeGroup.labels) {

            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT, 1.0f);

            RadioButton button = new RadioButton(context, null, 0, R.style.RadioButton);

            button.setClickable(true);
            button.setGravity(Gravity.CENTER);

            button.setLayoutParams(params);

            button.setText(label.text);

            modeSelector.addView(button);

            // With selectedIndex 1 and 3 labels, the second button is checked. A selectedIndex outside 0
            // to size-1 leaves every button unchecked.
            if (modeGroup.selectedIndex == index) {
                button.setChecked(true);
            } else {
                button.setChecked(false);
            }

            // The listener is attached after setChecked, so setting the initial state does not
            // fire ModeCheckedListener.
            button.setOnCheckedChangeListener(new ModeCheckedListener(label));
            index ++;
        }
        // Runs after all buttons are added, so the segmented styling is applied to the new set.
        modeSelector.updateBackground();

        // The map type follows selectedIndex even when the buttons did not change, so a mode
        // switch in the presenter reaches the map on the next updateView.
        updateMapType();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if(mMapView != null)
            mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // The map view is told after super here, unlike onPause and onDestroy, where it is handled
        // first.
        if(mMapView != null)
            mMapView.onLowMemory();
    }

    @Override
    public void onDestroy() {
        if(mMapView != null) {
            // A NullPointerException from the map view's onDestroy is caught and dropped, so
            // super.onDestroy still runs.
            try {
                mMapView.onDestroy();
            } catch (NullPointerException e) {

            }
        }
        super.onDestroy();
    }

    /**
     * Static accessors for marker. The setter returns the value it stored.
     */
    public static Marker getMarker(ProtocolsDetailMapActivity fragment) {
        return fragment.marker;
    }

    public static Marker setMarker(ProtocolsDetailMapActivity fragment, Marker marker) {
        return fragment.marker = marker;
    }

    /**
     * Called when the new location is available
     *
     * @param coordinates new location coordinates
     */
    @Override
    public void onResponse(Point coordinates) {
        if (((LocationEditForm)presenter).hasCoordinates()) return;
        double latitude = coordinates.latitude;
        double longitude = coordinates.longitude;
        // Checked after the coordinates are read; a fix that arrives before onMapReady is dropped,
        // not queued.
        if (googleMap == null) return;
        // Only target and zoom are set, so tilt and bearing keep the builder's defaults.
        CameraPosition.Builder builder = new CameraPosition.Builder();
        builder.target(new LatLng(latitude, longitude));
        builder.zoom(zoom);
        CameraPosition position = builder.build();
        CameraUpdate update;
        // camera update for the position, created by the maps CameraUpdateFactory
        update = CameraUpdateFactory.newCameraPosition(position);
        googleMap.moveCamera(update);
    }

    public final void moveCamera(GeoPoint coordinates) {
        if (googleMap == null) return;
        LatLng latLng = new LatLng(coordinates.latitude, coordinates.longitude);
        // Tilt 0 and bearing 0 give a straight-down, north-up view at the shared zoom.
        CameraPosition position = new CameraPosition(latLng, zoom, 0, 0);
        CameraUpdate update;
        // camera update for the position, created by the maps CameraUpdateFactory
        update = CameraUpdateFactory.newCameraPosition(position);
        googleMap.moveCamera(update);
    }

}
