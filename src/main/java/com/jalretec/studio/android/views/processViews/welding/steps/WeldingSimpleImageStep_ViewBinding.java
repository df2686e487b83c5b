/*
 * Assigns WeldingSimpleImageStep's main image, loading image and label fields from views found by
 * id, and nulls them on unbind. Each lookup is required and checks the type, so a missing or
 * mistyped view fails while binding. A second unbind throws.
 */
package com.jalretec.studio.android.views.processViews.welding.steps;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalretec.studio.frank.R;

public class WeldingSimpleImageStep_ViewBinding implements Unbinder {
  public WeldingSimpleImageStep target;

  public WeldingSimpleImageStep_ViewBinding(WeldingSimpleImageStep target, View source) {
    this.target = target;

    target.mainImage = Utils.findRequiredViewAsType(source, R.id.mainImage, "field 'mainImage'", ImageView.class);
    // The loading image must be an ImageView, because the step tints its drawable and animates it.
    target.loadingImage = Utils.findRequiredViewAsType(source, R.id.loadingImage, "field 'loadingImage'", ImageView.class);
    target.imageLabel = Utils.findRequiredViewAsType(source, R.id.imageLabel, "field 'imageLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    WeldingSimpleImageStep target = this.target;
    // A null target means this binding has already been unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainImage = null;
    target.loadingImage = null;
    target.imageLabel = null;
  }
}
