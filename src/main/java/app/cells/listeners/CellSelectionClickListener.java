/*
 * Plain click listener that has the selection cell toggle its button on every click, with no
 * debouncing.
 */
package app.cells.listeners;

import android.view.View;

import com.jalretec.studio.android.views.processViews.cells.CellSelection;

public class CellSelectionClickListener implements View.OnClickListener {
    public final CellSelection selection;

    public CellSelectionClickListener(CellSelection selection) {
        this.selection = selection;
    }

    @Override
    public void onClick(View view) {
        this.selection.toggleButton();
    }
}
