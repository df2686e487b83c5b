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

/**
 * Map screen for a LocationEditForm. It has save and cancel buttons, a mode selector built from
 * the form's Paginator, and a camera that follows a received location.
 */
public class ProtocolsDetailMapActivity extends BaseFragment implements OnMapReadyCallback, LocationCallback {

    public GoogleMap mapPresenter;
    public Marker mapCallback;

    /**
     * Zoom level used by both camera moves below.
     */
    public float zoom = 15;

    @BindView(R.id.mapView) public MapView mMapView;

    @BindView(R.id.segmentedControl) public SegmentedGroup segmentedGroup;


    @BindView(R.id.saveButton) public Button saveButton;
    @BindView(R.id.cancelButton) public Button cancelButton;

    @Override
    public void onPause() {
        // mMapView is null before onCreateView and after unbinding. Map lifecycle calls are
        // skipped then.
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
        return (LocationEditForm)presenter;
    }

    public void requestLocationPermission ()  {
        // Location updates start only when location is enabled. Otherwise no callback ever
        // arrives.
        if (LocationService.instance.isLocationEnabled()) LocationService.instance.start(this);
    }

    public final void updateMapType() {

        // Nothing happens until mapPresenter is set. selectedIndex acts as the selected mode index, as
        // in updateView.
        if (mapPresenter == null) return;
        // map type 4 (satellite) for the first mode, Satellite; map type 1 otherwise
        if (((LocationEditForm)presenter).modeGroup.selectedIndex == 0) {
            mapPresenter.setMapType(4);
        } else {
            mapPresenter.setMapType(1);
        }
    }

    /**
     * Called by the map view once its map exists. The camera starts on the form's stored location
     * and, while the form has none, follows the GPS fix; the camera target is the location saved.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mapPresenter = googleMap;
        mapPresenter.setOnCameraIdleListener(new ProtocolMapPresenterListener(this, mapPresenter));
        updateMapType();
        LocationEditForm form = (LocationEditForm)presenter;
        if (form.hasLocation()) {
            moveCamera(form.parseLocation());
        } else if (form.hasCoordinates()) {
            moveCamera(form.protocolLocation());
        }
        // With location turned off, the prompt's "yes" opens the location settings, and coming back
        // from there starts the location request.
        if (LocationService.instance.isLocationEnabled()) {
            requestLocationPermission();
        } else {
            LocationService.instance.createPrompt().action = new ProtocolMapLocationRequester(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.process_detail_map, container, false);
        ButterKnife.bind(this, v);
        // The saved bundle is null on first creation. This fragment is passed as the map callback.
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(this);
        return v;
    }

    @Override
    public void onTimeout() {
        // A timed-out location request is reported to LocationService as an error.
        LocationService.instance.onLocationError();
    }

    @Override
    public void updateView() {
        ViewBindingHelper.bindButton(((LocationEditForm)presenter).saveButton, saveButton);
        ViewBindingHelper.bindButton(((LocationEditForm)presenter).cancelButton, cancelButton);

        Paginator modeGroup = ((LocationEditForm)presenter).modeGroup;
        SegmentedGroup vg = segmentedGroup;
        Context context = getContext();


        if (modeGroup == null || vg == null) {
            if (vg != null) {
                vg.setVisibility(SegmentedGroup.INVISIBLE);
            }
            updateMapType();
            return;
        }
        vg.setVisibility(SegmentedGroup.VISIBLE);

        // Buttons are rebuilt on every update, so old ones are removed first to avoid duplicates.
        // The weight sum equals the label count and each button has weight 1.0: with 3 labels,
        // each takes a third of the width.
        vg.removeAllViews();
        vg.setWeightSum(modeGroup.labels.size());

        int ct = 0;
        for (Label label: modeGroup.labels) {

            RadioGroup.LayoutParams l = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT, 1.0f);

            RadioButton rb = new RadioButton(context, null, 0, R.style.RadioButton);

            rb.setClickable(true);
            rb.setGravity(Gravity.CENTER);

            rb.setLayoutParams(l);

            rb.setText(label.text);

            vg.addView(rb);

            // With selectedIndex 1 and 3 labels, the second button is checked. A selectedIndex outside 0
            // to size-1 leaves every button unchecked.
            if (modeGroup.selectedIndex == ct) {
                rb.setChecked(true);
            } else {
                rb.setChecked(false);
            }

            // The listener is attached after setChecked, so the initial state does not fire
            // ModeCheckedListener.
            rb.setOnCheckedChangeListener(new ModeCheckedListener(label));
            ct ++;
        }
        // Runs once, after all buttons are added.
        vg.updateBackground();

        // The map type is re-applied after each rebuild of the selector.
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
        if(mMapView != null)
            mMapView.onLowMemory();
    }

    @Override
    public void onDestroy() {
        // A NullPointerException here is swallowed so that super.onDestroy() still runs.
        if(mMapView != null) {
            try {
                mMapView.onDestroy();
            } catch (NullPointerException e) {

            }
        }
        super.onDestroy();
    }

    /**
     * Static accessors for mapCallback. The setter returns the value it stored.
     */
    public static Marker getMapCallback(ProtocolsDetailMapActivity fragment) {
        return fragment.mapCallback;
    }

    public static Marker setMapCallback(ProtocolsDetailMapActivity fragment, Marker callback) {
        return fragment.mapCallback = callback;
    }

    /**
     * Called when the new location is available
     *
     * @param coordinates new location coordinates
     */
    @Override
    public void onResponse(Point coordinates) {
        // A location already on the form takes precedence, so a new fix does not move the camera.
        if (((LocationEditForm)presenter).hasCoordinates()) return;
        // Point.x is read as latitude and y as longitude.
        double latitude = coordinates.x;
        double longitude = coordinates.y;
        if (mapPresenter == null) return;
        CameraPosition.Builder builder = new CameraPosition.Builder();
        builder.target(new LatLng(latitude, longitude));
        builder.zoom(zoom);
        CameraPosition position = builder.build();
        GoogleMap map = mapPresenter;
        CameraUpdate update;
        // camera update for the position, created by the maps CameraUpdateFactory
        update = CameraUpdateFactory.newCameraPosition(position);
        map.moveCamera(update);
    }

    /**
     * Builds the same camera update as onResponse, but from a GeoPoint and without the
     * hasCoordinates check.
     */
    public final void moveCamera(GeoPoint coordinates) {
        if (mapPresenter == null) return;
        LatLng latLng = new LatLng(coordinates.latitude, coordinates.longitude);
        // Tilt and bearing are both 0, so the map looks straight down with north up.
        CameraPosition position = new CameraPosition(latLng, zoom, 0, 0);
        GoogleMap map = mapPresenter;
        CameraUpdate update;
        // camera update for the position, created by the maps CameraUpdateFactory
        update = CameraUpdateFactory.newCameraPosition(position);
        map.moveCamera(update);
    }

}
