/*
 * Connects ProtocolConnectDeviceActivity's view fields to the views of an inflated layout, and
 * clears them again. The constructor finds each id in the source view and casts it with
 * findRequiredViewAsType, which fails on a missing id or a view of another type. unbind nulls the
 * same fields and works only once for each binding.
 */
package com.jalretec.studio.android.views.processViews.protocol;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalretec.studio.frank.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class ProtocolConnectDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind and is null afterwards, which is how unbind detects a repeated
   * call.
   */
  public ProtocolConnectDeviceActivity target;

  public ProtocolConnectDeviceActivity_ViewBinding(ProtocolConnectDeviceActivity target,
      View source) {
    this.target = target;

    target.connectDoneButton = Utils.findRequiredViewAsType(source, R.id.connectDoneButton, "field 'connectDoneButton'", Button.class);
    target.loadingText = Utils.findRequiredViewAsType(source, R.id.loadingText, "field 'loadingText'", TextView.class);
    CircularProgressBar mLoadingBar = Utils.findRequiredViewAsType(source, R.id.loadingBar, "field 'loadingBar'", CircularProgressBar.class);

    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragmentContainer, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ProtocolConnectDeviceActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.connectDoneButton = null;
    target.loadingText = null;
    target.fragmentContainer = null;

  }
}
