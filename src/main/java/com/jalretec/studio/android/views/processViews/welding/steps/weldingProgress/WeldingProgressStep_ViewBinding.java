/*
 * Binds WeldingProgressStep's progress view, fragment container and start/stop button to views
 * found by id, and sets them back to null on unbind. A missing id or wrong view type makes the
 * constructor throw.
 */
package com.jalretec.studio.android.views.processViews.welding.steps.weldingProgress;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalretec.studio.frank.R;
import com.github.lzyzsd.circleprogress.DonutProgress;

public class WeldingProgressStep_ViewBinding implements Unbinder {
    public WeldingProgressStep target;

    public WeldingProgressStep_ViewBinding(WeldingProgressStep target, View source) {
        this.target = target;

        target.weldingProgressView = Utils.findRequiredViewAsType(source, R.id.weldingProgressView, "field 'weldingProgressView'", DonutProgress.class);
        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragmentContainer, "field 'fragmentContainer'", FrameLayout.class);
        // The lookup uses the id weldingStartStopButton, even though the field is named
        // startStopButton.
        target.startStopButton = Utils.findRequiredViewAsType(source, R.id.weldingStartStopButton, "field 'startStopButton'", Button.class);
    }

    @Override
    public void unbind() {
        WeldingProgressStep target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes unbind work only once. A repeated call throws
        // IllegalStateException.
        this.target = null;

        target.weldingProgressView = null;
        target.fragmentContainer = null;
        target.startStopButton = null;
    }
}
