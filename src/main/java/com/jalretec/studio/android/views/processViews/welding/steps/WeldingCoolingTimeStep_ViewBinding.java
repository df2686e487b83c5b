/*
 * Assigns WeldingCoolingTimeStep's image, title, protocol-note and error view fields from views
 * found by id, and nulls them on unbind. Every lookup is required, so a layout without one of
 * these ids, or with a view of another type, fails while binding instead of leaving a null field.
 * Calling unbind twice throws.
 */
package com.jalretec.studio.android.views.processViews.welding.steps;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalretec.studio.frank.R;

public class WeldingCoolingTimeStep_ViewBinding implements Unbinder {
  public WeldingCoolingTimeStep target;

  public WeldingCoolingTimeStep_ViewBinding(WeldingCoolingTimeStep target, View source) {
    this.target = target;

    // The quoted string only labels the field in the error raised when the lookup fails.
    target.mainImage = Utils.findRequiredViewAsType(source, R.id.mainImage, "field 'mainImage'", ImageView.class);
    target.imageLabel = Utils.findRequiredViewAsType(source, R.id.imageLabel, "field 'imageLabel'", TextView.class);
    target.deviceProtocolMissingTextView = Utils.findRequiredViewAsType(source, R.id.deviceProtocolMissingTextView, "field 'deviceProtocolMissingTextView'", TextView.class);
    target.weldingErrorTextView = Utils.findRequiredViewAsType(source, R.id.weldingErrorTextView, "field 'weldingErrorTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    WeldingCoolingTimeStep target = this.target;
    // A null target means unbind has already run on this instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so that a repeated call hits the check above.
    this.target = null;

    target.mainImage = null;
    target.imageLabel = null;
    target.deviceProtocolMissingTextView = null;
    target.weldingErrorTextView = null;
  }
}
