/*
 * Assigns WeldingBarcodeStep's four view fields from views looked up by id in an inflated layout,
 * and clears them again on unbind. Each lookup uses findRequiredViewAsType, which fails when the
 * id is absent or the view has the wrong type. unbind may run only once per instance.
 */
package com.jalretec.studio.android.views.processViews.welding.steps;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalretec.studio.frank.R;

public class WeldingBarcodeStep_ViewBinding implements Unbinder {
  public WeldingBarcodeStep target;

  public WeldingBarcodeStep_ViewBinding(WeldingBarcodeStep target, View source) {
    this.target = target;

    // The quoted text names the field in the exception message if this view cannot be found.
    target.titleTextLabel = Utils.findRequiredViewAsType(source, R.id.titleTextLabel, "field 'titleTextLabel'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.bottomLabel = Utils.findRequiredViewAsType(source, R.id.bottomLabel, "field 'bottomLabel'", TextView.class);
    target.noteLabel = Utils.findRequiredViewAsType(source, R.id.noteLabel, "field 'noteLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    WeldingBarcodeStep target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated unbind is detected by the check
    // above.
    this.target = null;

    target.titleTextLabel = null;
    target.editText = null;
    target.bottomLabel = null;
    target.noteLabel = null;
  }
}
