/*
 * ButterKnife binder for SimpleImageProcessActivity. The constructor finds the barcode EditText,
 * the button container and the top and bottom Buttons in the inflated layout and stores them on
 * the fragment, throwing if an id is missing or has another view type. unbind() nulls these four
 * fields, so the fragment's updateView() skips its own binding. It also clears the target, so a
 * second call throws.
 */
package com.jalretec.studio.android.views.processViews.barcode;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalretec.studio.frank.R;

public class SimpleImageProcessActivity_ViewBinding implements Unbinder {
  public SimpleImageProcessActivity target;

  public SimpleImageProcessActivity_ViewBinding(SimpleImageProcessActivity target, View source) {
    this.target = target;

    // These ids belong to process_simple_image, the layout that the fragment's onCreateView
    // inflates.
    target.editTextBarcode = Utils.findRequiredViewAsType(source, R.id.barcodeEditText, "field 'editTextBarcode'", EditText.class);
    target.buttonContainer = Utils.findRequiredViewAsType(source, R.id.buttonContainer, "field 'buttonContainer'", LinearLayout.class);
    FrameLayout fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragmentContainer, "field 'fragmentContainer'", FrameLayout.class);
    target.topButton = Utils.findRequiredViewAsType(source, R.id.topButton, "field 'topButton'", Button.class);
    target.bottomButton = Utils.findRequiredViewAsType(source, R.id.bottomButton, "field 'bottomButton'", Button.class);
  }

  @Override
  public void unbind() {
    SimpleImageProcessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextBarcode = null;
    target.buttonContainer = null;
    target.topButton = null;
    target.bottomButton = null;
  }
}
