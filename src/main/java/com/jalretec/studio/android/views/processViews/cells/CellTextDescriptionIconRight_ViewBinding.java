/*
 * Binds the icon, title and description views of a CellTextDescriptionIconRight. unbind clears
 * them and fails if called twice.
 */
package com.jalretec.studio.android.views.processViews.cells;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalretec.studio.frank.R;

public class CellTextDescriptionIconRight_ViewBinding implements Unbinder {
    public CellTextDescriptionIconRight target;

    public CellTextDescriptionIconRight_ViewBinding(CellTextDescriptionIconRight target, View source) {
        this.target = target;

        // A missing or wrongly typed view for any of these ids throws, so binding fails
        // immediately.
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.descriptionText = Utils.findRequiredViewAsType(source, R.id.descriptionText, "field 'descriptionText'", TextView.class);
    }

    @Override
    public void unbind() {
        CellTextDescriptionIconRight target = this.target;
        // target is nulled first so that every later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.title = null;
        target.descriptionText = null;
    }
}
