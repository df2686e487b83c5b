package com.jalretec.studio.android.views.processViews.cells;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalretec.studio.frank.R;

/**
 * Checks that the source holds TextViews with the resultTitle and resultText ids.
 */
public class CellTitleDescription_ViewBinding implements Unbinder {

    public CellTitleDescription_ViewBinding(CellTitleDescription target, View source) {
        // Throws if either view is missing or not a TextView; the found views are not stored on
        // the target.
        Utils.findRequiredViewAsType(source, R.id.resultTitle, "field 'title'", TextView.class);
        Utils.findRequiredViewAsType(source, R.id.resultText, "field 'descriptionText'", TextView.class);
    }

    @Override
    public void unbind() {
        // Throws on every call.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
