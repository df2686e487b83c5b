/*
 * Ties the picker fragment's two buttons, text label and list frame to views found by id in its
 * layout, and clears those fields again on unbind. Each binding may be unbound once.
 */
package com.jalretec.studio.android.views.processViews.pickProfile;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalretec.studio.frank.R;

public class PickProfileActivity_ViewBinding implements Unbinder {
    public PickProfileActivity target;

    public PickProfileActivity_ViewBinding(PickProfileActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view is not of the given class, so the
        // layout must hold all four views.
        target.okButton = Utils.findRequiredViewAsType(source, R.id.okButton, "field 'okButton'", Button.class);
        target.updateProfilesButton = Utils.findRequiredViewAsType(source, R.id.updateProfilesButton, "field 'updateProfilesButton'", Button.class);
        target.smartFuseTextView = Utils.findRequiredViewAsType(source, R.id.smartFuseTextView, "field 'smartFuseTextView'", TextView.class);
        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragmentContainer, "field 'fragmentContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        PickProfileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Emptying target first makes a repeated unbind fail at the check above.
        this.target = null;

        target.okButton = null;
        target.updateProfilesButton = null;
        target.smartFuseTextView = null;
        target.fragmentContainer = null;
    }
}
