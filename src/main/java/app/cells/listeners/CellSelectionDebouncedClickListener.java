/*
 * Click handler that has the selection cell toggle its button. Clicks pass through ButterKnife's
 * debouncing base class, which drops rapid repeats so one tap cannot toggle twice.
 */
package app.cells.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalretec.studio.android.views.processViews.cells.CellSelection;
import com.jalretec.studio.android.views.processViews.cells.CellSelection_ViewBinding;

public class CellSelectionDebouncedClickListener extends DebouncingOnClickListener {
    public final CellSelection selection;

    public CellSelectionDebouncedClickListener(CellSelection_ViewBinding viewBinding, CellSelection selection) {
        this.selection = selection;
    }

    @Override
    public void doClick(View view) {
        this.selection.toggleButton();
    }
}
