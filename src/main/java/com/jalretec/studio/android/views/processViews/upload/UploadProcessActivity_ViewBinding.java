/*
 * Binds the upload fragment's button container and fragment container from an inflated layout, and
 * clears both on unbind.
 */
package com.jalretec.studio.android.views.processViews.upload;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalretec.studio.frank.R;

public class UploadProcessActivity_ViewBinding implements Unbinder {
  public UploadProcessActivity target;

  public UploadProcessActivity_ViewBinding(UploadProcessActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is absent or has the wrong type, so a layout that lacks
    // either id fails at bind time rather than later.
    target.buttonContainer = Utils.findRequiredViewAsType(source, R.id.buttonContainer, "field 'buttonContainer'", LinearLayout.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragmentContainer, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    UploadProcessActivity target = this.target;
    // A second unbind fails here, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonContainer = null;
    target.fragmentContainer = null;
  }
}
