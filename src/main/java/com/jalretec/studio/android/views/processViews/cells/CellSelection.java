/*
 * Recycled list cell with a text label and a checkbox that reflects and edits a row's checked
 * state. setSection decides when the checkbox shows and what it shows. toggleButton writes a
 * user's change back to the row, notifies it, and flips a ToggleRow's model.
 */
package com.jalretec.studio.android.views.processViews.cells;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.cells.listeners.CellSelectionClickListener;
import app.sections.SectionViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalretec.studio.frank.R;

import app.ui.screen.row.AccessoryType;
import app.ui.screen.row.BaseRow;
import app.ui.screen.row.ToggleRow;

public class CellSelection extends SectionViewHolder {

    @BindView(R.id.selectionCellText) public TextView text;
    @BindView(R.id.selectionCellCheckbox) public CheckBox checkBox;

    public CellSelection(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setSection(BaseRow section) {
        this.section = section;

        if(section instanceof ToggleRow) {
            ToggleRow toggleItem = (ToggleRow) section;

            checkBox.setChecked(toggleItem.checked);
            checkBox.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the label keeps the same position whether or not a
            // box shows.
            checkBox.setVisibility(View.INVISIBLE);
        }

        // This runs after the toggle branch, so a CheckMark row always shows checked, whatever
        // checked holds.
        if(section.accessory == AccessoryType.CheckMark){
            checkBox.setChecked(true);
            checkBox.setVisibility(View.VISIBLE);
        }

        // A view holds one click listener, so this replaces whichever listener was set before,
        // including the one installed at binding time, on every bind.
        checkBox.setOnClickListener(new CellSelectionClickListener(this));

        // The row must be non-null: it is read here and above without a check.
        text.setText(section.titleInput.text);
    }

    @OnClick(R.id.selectionCellCheckbox) public void toggleButton(){
        if(section != null) {
            // The row takes the box's current state, then is notified, and only then is the toggle
            // flipped. A listener therefore sees checked already updated but the toggle model not
            // yet changed. For example, with the box now ticked, checked becomes true, the
            // listener runs, then toggle.toggle() runs.
            section.checked = checkBox.isChecked();
            section.notifyListener();

            if(section instanceof ToggleRow){
                ToggleRow toggleRow = (ToggleRow) section;
                toggleRow.toggle.toggle();
            }
        }
    }
}
