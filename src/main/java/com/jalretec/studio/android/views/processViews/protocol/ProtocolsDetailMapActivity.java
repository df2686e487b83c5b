package com.jalretec.studio.android.views.processViews.protocol;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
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

import app.easyimage.util.x;
import b.e.a.a.g.Ba;
import b.e.a.a.g.Da;
import b.e.a.a.i.a.k;
import b.e.a.a.i.d_2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalretec.studio.frank.R;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import info.hoang8f.android.segmented.SegmentedGroup;

import shared.views.binding.buttons.ViewBindingHelper;

import ui.fragments.common.screens.content.base.BaseScreenFragment;
import ui.fragments.common.screens.lists.modes.ModeCheckedListener;

/**
 * Map screen for a LocationEditForm. It has save and cancel buttons, a mode selector built from
 * the form's Paginator, and a camera that follows a received location.
 */
public class ProtocolsDetailMapActivity extends BaseScreenFragment implements d_2, LocationCallback {

    public b.e.a.a.i.b_2 mapPresenter;
    public b.e.a.a.i.b.b_2 mapCallback;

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
            mMapView.c();
        super.onPause();
    }

    @Override
    public void onResume() {
        // This sets mCalled instead of calling super.onResume(), so the fragment manager's check
        // still passes.
        mCalled = true;
        if(mMapView != null)
            mMapView.d();
    }

    @Override
    public Presenter getPresenter() {
        return (LocationEditForm)screen;
    }

    public void requestLocationPermission ()  {
        // Location updates start only when location is enabled. Otherwise no callback ever
        // arrives.
        if (LocationService.instance.isLocationEnabled()) LocationService.instance.start(this);
    }

    public final void updateMapType() {

        // Nothing happens until mapPresenter is set. pageCount acts as the selected mode index, as
        // in updateViews.
        if (mapPresenter == null) return;
        // map type 4 for the second mode, map type 1 otherwise
        if (((LocationEditForm)screen).modeGroup.pageCount == 1) {
            mapPresenter.a(4);
        } else {
            mapPresenter.a(1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.process_detail_map, container, false);
        ButterKnife.bind(this, v);
        // The saved bundle is null on first creation. This fragment is passed as the map callback.
        mMapView.a(savedInstanceState);
        mMapView.getMapAsync(this);
        return v;
    }

    @Override
    public void onTimeout() {
        // A timed-out location request is reported to LocationService as an error.
        LocationService.instance.onLocationError();
    }

    @Override
    public void updateViews() {
        ViewBindingHelper.bindAction(((LocationEditForm)screen).saveButton, saveButton);
        ViewBindingHelper.bindAction(((LocationEditForm)screen).cancelButton, cancelButton);

        Paginator modeGroup = ((LocationEditForm)screen).modeGroup;
        SegmentedGroup vg = segmentedGroup;
        Context context = getContext();


        if (modeGroup == null || vg == null) {
            vg.setVisibility(SegmentedGroup.INVISIBLE);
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

            RadioButton rb = new RadioButton(context, null, R.style.RadioButton);

            rb.setClickable(true);
            rb.setGravity(Gravity.CENTER);

            rb.setLayoutParams(l);

            rb.setText(label.text);

            vg.addView(rb);

            // With pageCount 1 and 3 labels, the second button is checked. A pageCount outside 0
            // to size-1 leaves every button unchecked.
            if (modeGroup.pageCount == ct) {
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
            mMapView.b(outState);
    }

    @Override
    public void onLowMemory() {
        // This sets mCalled instead of calling super.onLowMemory().
        mCalled = true;
        if(mMapView != null)
            mMapView.b();
    }

    @Override
    public void onDestroy() {
        // A NullPointerException here is swallowed so that super.onDestroy() still runs.
        if(mMapView != null) {
            try {
                mMapView.a();
            } catch (NullPointerException e) {

            }
        }
        super.onDestroy();
    }

    /**
     * Static accessors for mapCallback. The setter returns the value it stored.
     */
    public static b.e.a.a.i.b.b_2 getMapCallback(ProtocolsDetailMapActivity fragment) {
        return fragment.mapCallback;
    }

    public static b.e.a.a.i.b.b_2 setMapCallback(ProtocolsDetailMapActivity fragment, b.e.a.a.i.b.b_2 callback) {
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
        if (((LocationEditForm)screen).hasCoordinates()) return;
        // Point.x is read as latitude and y as longitude.
        double latitude = coordinates.x;
        double longitude = coordinates.y;
        if (mapPresenter == null) return;
        CameraPosition.Builder builder = new CameraPosition.Builder();
        builder.target(new LatLng(latitude, longitude));
        builder.a(zoom);
        CameraPosition position = builder.build();
        b.e.a.a.i.b_2 map = mapPresenter;
        b.e.a.a.i.a_2 update;
        // camera update for the position, created through the maps factory delegate
        try {
            b.e.a.a.i.a.a_2 delegate = x.d;
            x.a(delegate, "CameraUpdateFactory is not initialized");
            Ba proxy = (k) delegate;
            Parcel data = proxy.c();
            Da.a(data, position);
            Parcel reply = proxy.a(7, data);
            b.e.a.a.d.a_2 wrapper = b.e.a.a.d.a_2.a_3.a(reply.readStrongBinder());
            // reply is recycled once the binder has been read and must not be used afterwards.
            reply.recycle();
            update = new b.e.a.a.i.a_2(wrapper);
        } catch (RemoteException e) {
            // A RemoteException is not passed on as is. It is wrapped in b.e.a.a.i.b.d_2.
            throw new b.e.a.a.i.b.d_2(e);
        }
        map.a(update);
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
        b.e.a.a.i.b_2 map = mapPresenter;
        b.e.a.a.i.a_2 update;
        // camera update for the position, created through the maps factory delegate
        try {
            b.e.a.a.i.a.a_2 delegate = x.d;
            x.a(delegate, "CameraUpdateFactory is not initialized");
            Ba proxy = (k) delegate;
            Parcel data = proxy.c();
            Da.a(data, position);
            Parcel reply = proxy.a(7, data);
            b.e.a.a.d.a_2 wrapper = b.e.a.a.d.a_2.a_3.a(reply.readStrongBinder());
            reply.recycle();
            update = new b.e.a.a.i.a_2(wrapper);
        } catch (RemoteException e) {
            throw new b.e.a.a.i.b.d_2(e);
        }
        map.a(update);
    }

}
