/*
 * Assigns WeldingLongInputStep's single edit field from the view with id longEditText, and clears
 * it on unbind. A second unbind throws.
 */
package com.jalretec.studio.android.views.processViews.welding.steps;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalretec.studio.frank.R;

public class WeldingLongInputStep_ViewBinding implements Unbinder {
  public WeldingLongInputStep target;

  public WeldingLongInputStep_ViewBinding(WeldingLongInputStep target, View source) {
    this.target = target;

    // The layout id longEditText is mapped to the field named editText.
    target.editText = Utils.findRequiredViewAsType(source, R.id.longEditText, "field 'editText'", EditText.class);
  }

  @Override
  public void unbind() {
    WeldingLongInputStep target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
  }
}
