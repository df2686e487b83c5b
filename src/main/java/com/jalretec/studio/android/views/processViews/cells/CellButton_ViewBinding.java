/*
 * Binds the cell's button and routes its clicks to a CellButtonClickListener that holds both this
 * binding and the cell. One looked-up view serves as both the field and the click source, and
 * unbind detaches the listener and drops every reference.
 */
package com.jalretec.studio.android.views.processViews.cells;

import android.view.View;
import android.widget.Button;

import app.cells.listeners.CellButtonClickListener;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalretec.studio.frank.R;

public class CellButton_ViewBinding implements Unbinder {
    public CellButton target;

    public View clickView;

    public CellButton_ViewBinding(CellButton target, View source) {
        this.target = target;

        // A missing view fails binding with the field and method names given here.
        View view = Utils.findRequiredView(source, R.id.cellButton, "field 'button' and method 'toggleButton'");
        target.button = Utils.castView(view, R.id.cellButton, "field 'button'", Button.class);
        clickView = view;
        clickView.setOnClickListener(new CellButtonClickListener(this, target));

    }

    @Override
    public void unbind() {
        CellButton target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.button = null;

        // Removing the listener releases its references to this binding and the cell.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
