/*
 * Binds a fragment's single FrameLayout container from its inflated view and clears it again on
 * unbind.
 */
package com.jalretec.studio.android.views.processViews.basicListView;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalretec.studio.frank.R;

public class BasicListView_ViewBinding implements Unbinder {
    public BasicListView target;

    public BasicListView_ViewBinding(BasicListView target, View source) {
        this.target = target;

        // Throws if the view has no FrameLayout with this id, so the layout must provide it.
        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragmentContainer, "field 'fragmentContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        BasicListView target = this.target;
        // Clearing target first makes a second unbind call fail here instead of silently running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fragmentContainer = null;
    }
}
