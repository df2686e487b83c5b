package com.jalretec.studio.android.views.processViews.welding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalretec.studio.frank.R;

import app.ui.welding.listeners.WeldingProcessPrimaryClick;
import app.ui.welding.listeners.WeldingProcessSecondaryClick;

/**
 * Binds the progress bar, the button row and both arrow buttons, and wires their clicks to
 * WeldingProcessPrimaryClick (back) and WeldingProcessSecondaryClick (next). Both extend
 * DebouncingOnClickListener, which drops clicks that follow another in quick
 * succession, so a double tap does not fire twice.
 */
public class WeldingProcessActivity_ViewBinding implements Unbinder {
  public WeldingProcessActivity target;

  public View backView;

  public View nextView;

  public WeldingProcessActivity_ViewBinding(final WeldingProcessActivity target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // only verifies that the container view is present
    FrameLayout fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragmentContainer, "field 'fragmentContainer'", FrameLayout.class);
    target.buttonContainer = Utils.findRequiredViewAsType(source, R.id.buttonContainer, "field 'buttonContainer'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'backToggled'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageButton.class);
    // The clicked views are kept so unbind can detach their listeners.
    backView = view;
    view.setOnClickListener(new WeldingProcessPrimaryClick(this, target));
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'nextToggled'");
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", ImageButton.class);
    nextView = view;
    view.setOnClickListener(new WeldingProcessSecondaryClick(this, target));
  }

  @Override
  public void unbind() {
    WeldingProcessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.buttonContainer = null;
    target.backButton = null;
    target.nextButton = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // classes after unbind.
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
