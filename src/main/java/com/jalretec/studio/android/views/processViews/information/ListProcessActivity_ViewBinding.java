/*
 * Binds and clears ListProcessActivity.fragmentContainer. The constructor requires that id in the
 * source as a FrameLayout and throws otherwise; unbind() nulls the field.
 */
package com.jalretec.studio.android.views.processViews.information;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalretec.studio.frank.R;

public class ListProcessActivity_ViewBinding implements Unbinder {
  public ListProcessActivity target;

  public ListProcessActivity_ViewBinding(ListProcessActivity target, View source) {
    this.target = target;

    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragmentContainer, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ListProcessActivity target = this.target;
    // A second unbind() throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once this is null, ListProcessActivity.updateView() skips placing the list.
    target.fragmentContainer = null;
  }
}
