/*
 * Assigns WeldingSelectionStep's CircleLayout and title fields from views found by id, and clears
 * them on unbind. Both lookups are required and check the type. unbind works only once.
 */
package com.jalretec.studio.android.views.processViews.welding.steps;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalretec.studio.frank.R;

import io.github.francoiscampbell.circlelayout.CircleLayout;

public class WeldingSelectionStep_ViewBinding implements Unbinder {
  public WeldingSelectionStep target;

  public WeldingSelectionStep_ViewBinding(WeldingSelectionStep target, View source) {
    this.target = target;

    // The CircleLayout class from the layout library is passed, so the view found must be of that
    // type.
    target.circleLayout = Utils.findRequiredViewAsType(source, R.id.circleLayout, "field 'circleLayout'", CircleLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    WeldingSelectionStep target = this.target;
    // Throws when unbind runs again after the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleLayout = null;
    target.titleTextView = null;
  }
}
