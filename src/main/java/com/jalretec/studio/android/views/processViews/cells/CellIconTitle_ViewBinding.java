/*
 * Binds the icon and title views of a CellIconTitle and clears them on unbind.
 */
package com.jalretec.studio.android.views.processViews.cells;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalretec.studio.frank.R;

public class CellIconTitle_ViewBinding implements Unbinder {
    public CellIconTitle target;

    public CellIconTitle_ViewBinding(CellIconTitle target, View source) {
        this.target = target;

        // Throws if either id is missing from the source or has the wrong view type.
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        CellIconTitle target = this.target;
        // target is cleared before the fields, so a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.title = null;
    }
}
