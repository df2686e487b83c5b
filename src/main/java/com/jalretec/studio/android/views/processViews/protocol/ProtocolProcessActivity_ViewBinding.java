/*
 * Connects ProtocolProcessActivity's fragmentContainer and buttonContainer to their ids in an
 * inflated layout, failing on a missing id or a wrong view type, and nulls both on unbind.
 */
package com.jalretec.studio.android.views.processViews.protocol;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalretec.studio.frank.R;

public class ProtocolProcessActivity_ViewBinding implements Unbinder {
  public ProtocolProcessActivity target;

  public ProtocolProcessActivity_ViewBinding(ProtocolProcessActivity target, View source) {
    this.target = target;

    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragmentContainer, "field 'fragmentContainer'", FrameLayout.class);
    target.buttonContainer = Utils.findRequiredViewAsType(source, R.id.buttonContainer, "field 'buttonContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProtocolProcessActivity target = this.target;
    // A repeated unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContainer = null;
    target.buttonContainer = null;
  }
}
