/*
 * Binds WeldingConnectBluetoothStep's three view fields to views looked up by id in the inflated
 * layout, and clears them on unbind. findRequiredViewAsType throws if an id is missing or the view
 * has another type.
 */
package com.jalretec.studio.android.views.processViews.welding.steps.weldingConnect;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalretec.studio.frank.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class WeldingConnectBluetoothStep_ViewBinding implements Unbinder {
    public WeldingConnectBluetoothStep target;

    public WeldingConnectBluetoothStep_ViewBinding(WeldingConnectBluetoothStep target, View source) {
        this.target = target;

        // The quoted field text is only used in the error message when a lookup fails.
        target.loadingText = Utils.findRequiredViewAsType(source, R.id.loadingText, "field 'loadingText'", TextView.class);
        target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loadingBar, "field 'loadingBar'", CircularProgressBar.class);
        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragmentContainer, "field 'fragmentContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        WeldingConnectBluetoothStep target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a second unbind finds null and throws.
        this.target = null;

        target.loadingText = null;
        target.loadingBar = null;
        target.fragmentContainer = null;
    }
}
