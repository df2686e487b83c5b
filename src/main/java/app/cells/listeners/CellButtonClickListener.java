/*
 * Debounced click handler for a CellButton that notifies the listener of the bound item's action.
 * Rapid repeat clicks are filtered by the ButterKnife base class.
 */
package app.cells.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalretec.studio.android.views.processViews.cells.CellButton;
import com.jalretec.studio.android.views.processViews.cells.CellButton_ViewBinding;

public class CellButtonClickListener extends DebouncingOnClickListener {
    public final CellButton button;

    public CellButtonClickListener(CellButton_ViewBinding viewBinding, CellButton button) {
        this.button = button;
    }

    @Override
    public void doClick(View view) {
        // Clicks that arrive before an item is bound to the button are ignored.
        if (this.button.item != null) {
            this.button.item.action.notifyListener();
        }
    }
}
