/*
 * Bridges a radio button's checked-change callback to a label's selection, reacting only to the
 * check event, so each choice the user makes selects exactly one label.
 */
package ui.fragments.common.screens.lists.modes;

import android.widget.CompoundButton;

import app.ui.label.Label;

/**
 * Listens to one radio button of a mode selector. Checking the button selects its label, which
 * stores the mode and redraws the screen.
 */
public class ModeCheckedListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * One listener per button; the label is fixed at construction.
     */
    public final Label label;

    public ModeCheckedListener(Label label) {
        this.label = label;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the previous button also calls here; only the newly checked one selects.
        if (isChecked) {
            label.select();
        }
    }
}
