/*
 * Debounced click handler for a switch cell that pushes the toggle's state into the cell's model
 * and then notifies its listener.
 */
package app.cells.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalretec.studio.android.views.processViews.cells.CellIconTitleSwitch;
import com.jalretec.studio.android.views.processViews.cells.CellIconTitleSwitch_ViewBinding;

public class CellIconTitleSwitchClickListener extends DebouncingOnClickListener {
    public final CellIconTitleSwitch cell;

    public CellIconTitleSwitchClickListener(CellIconTitleSwitch_ViewBinding viewBinding, CellIconTitleSwitch cell) {
        this.cell = cell;
    }

    @Override
    public void doClick(View view) {
        if (this.cell.switchCell != null) {
            // The checked state is copied before notifying, so the listener reads the new
            // selection rather than the previous one.
            this.cell.switchCell.toggle.selected = this.cell.toggleButton.isChecked();
            this.cell.switchCell.notifyListener();
        }
    }
}
