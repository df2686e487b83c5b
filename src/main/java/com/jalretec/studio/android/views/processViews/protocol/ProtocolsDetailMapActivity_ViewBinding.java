/*
 * Connects the map fragment's save and cancel buttons, MapView and segmented mode selector to
 * their ids in an inflated layout. Each lookup uses findRequiredViewAsType, which fails on a
 * missing id or a wrong view type. unbind clears the four fields and throws if called a second
 * time.
 */
package com.jalretec.studio.android.views.processViews.protocol;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalretec.studio.frank.R;
import com.google.android.gms.maps.MapView;

import info.hoang8f.android.segmented.SegmentedGroup;

public class ProtocolsDetailMapActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks it to refuse a second call.
   */
  public ProtocolsDetailMapActivity target;

  public ProtocolsDetailMapActivity_ViewBinding(ProtocolsDetailMapActivity target, View source) {
    this.target = target;

    target.saveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", Button.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancelButton, "field 'cancelButton'", Button.class);
    // Set during ButterKnife.bind, so onCreateView can call onCreate and getMapAsync on it right
    // after binding.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.segmentedGroup = Utils.findRequiredViewAsType(source, R.id.segmentedControl, "field 'segmentedGroup'", SegmentedGroup.class);
  }

  @Override
  public void unbind() {
    ProtocolsDetailMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveButton = null;
    target.cancelButton = null;
    target.mMapView = null;
    target.segmentedGroup = null;
  }
}
