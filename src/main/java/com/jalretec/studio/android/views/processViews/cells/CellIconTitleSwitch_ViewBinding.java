/*
 * Binds the icon, title and toggle button of a CellIconTitleSwitch. Clicks on the toggle go to a
 * CellIconTitleSwitchClickListener holding this binding and the cell. unbind nulls the fields,
 * detaches the listener and rejects a second call.
 */
package com.jalretec.studio.android.views.processViews.cells;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.cells.listeners.CellIconTitleSwitchClickListener;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalretec.studio.frank.R;

public class CellIconTitleSwitch_ViewBinding implements Unbinder {
    public CellIconTitleSwitch target;

    public View clickView;

    public CellIconTitleSwitch_ViewBinding(CellIconTitleSwitch target, View source) {
        this.target = target;

        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // One lookup supplies both the toggleButton field and the view that receives clicks. The
        // view must exist and be a ToggleButton, or binding fails.
        View view = Utils.findRequiredView(source, R.id.toggleButton, "field 'toggleButton' and method 'toggleButton'");
        target.toggleButton = Utils.castView(view, R.id.toggleButton, "field 'toggleButton'", ToggleButton.class);
        clickView = view;
        // The listener keeps references to this binding and the cell until unbind removes it.
        clickView.setOnClickListener(new CellIconTitleSwitchClickListener(this, target));
    }

    @Override
    public void unbind() {
        CellIconTitleSwitch target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.title = null;
        target.toggleButton = null;

        // Detaching here lets the view drop its hold on the listener, and through it on the
        // binding and cell.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
