/*
 * Binds the label and checkbox of a CellSelection and sends checkbox clicks to a
 * CellSelectionDebouncedClickListener that holds this binding and the cell. unbind nulls both
 * fields, removes the listener and rejects any later call.
 */
package com.jalretec.studio.android.views.processViews.cells;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.cells.listeners.CellSelectionDebouncedClickListener;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalretec.studio.frank.R;

public class CellSelection_ViewBinding implements Unbinder {
    public CellSelection target;

    public View clickView;

    public CellSelection_ViewBinding(CellSelection target, View source) {
        this.target = target;

        target.text = Utils.findRequiredViewAsType(source, R.id.selectionCellText, "field 'text'", TextView.class);
        // The same view serves as the checkBox field and as the click source for the toggleButton
        // method. It must exist and be a CheckBox.
        View view = Utils.findRequiredView(source, R.id.selectionCellCheckbox, "field 'checkBox' and method 'toggleButton'");
        target.checkBox = Utils.castView(view, R.id.selectionCellCheckbox, "field 'checkBox'", CheckBox.class);
        clickView = view;
        clickView.setOnClickListener(new CellSelectionDebouncedClickListener(this, target));
    }

    @Override
    public void unbind() {
        CellSelection target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text = null;
        target.checkBox = null;

        // Unhooking releases the listener's references to this binding and the cell.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
