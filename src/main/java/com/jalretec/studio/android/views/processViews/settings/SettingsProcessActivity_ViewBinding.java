/*
 * Binds the settings fragment's container view from an inflated layout and clears the field again
 * on unbind.
 */
package com.jalretec.studio.android.views.processViews.settings;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalretec.studio.frank.R;

public class SettingsProcessActivity_ViewBinding implements Unbinder {
  public SettingsProcessActivity target;

  public SettingsProcessActivity_ViewBinding(SettingsProcessActivity target, View source) {
    this.target = target;

    // Throws if the layout has no fragmentContainer view or that view is not a FrameLayout.
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragmentContainer, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SettingsProcessActivity target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContainer = null;
  }
}
