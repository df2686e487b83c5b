/*
 * Looks up the icon, title, description and progress views of a CellIconTitleDescription and
 * stores them in its fields. Binding also requires a view with the container id, whose reference
 * is not kept. unbind clears the four stored fields and refuses a second call.
 */
package com.jalretec.studio.android.views.processViews.cells;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalretec.studio.frank.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class CellIconTitleDescription_ViewBinding implements Unbinder {
    public CellIconTitleDescription target;

    public CellIconTitleDescription_ViewBinding(CellIconTitleDescription target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type, so a layout
        // lacking any of these fails on construction.
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        Utils.findRequiredView(source, R.id.container, "field 'containerView'");
        target.descriptionText = Utils.findRequiredViewAsType(source, R.id.descriptionText, "field 'descriptionText'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.cellLoading, "field 'progressBar'", CircularProgressBar.class);
    }

    @Override
    public void unbind() {
        CellIconTitleDescription target = this.target;
        // Clearing target first makes any repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.title = null;
        target.descriptionText = null;
        target.progressBar = null;
    }
}
