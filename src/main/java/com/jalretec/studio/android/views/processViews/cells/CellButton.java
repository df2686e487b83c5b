/*
 * Recycled list cell that shows a button labelled from the action of the ActionRow it is bound to.
 */
package com.jalretec.studio.android.views.processViews.cells;

import android.view.View;
import android.widget.Button;

import app.sections.SectionViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalretec.studio.frank.R;

import app.ui.screen.row.ActionRow;
import app.ui.screen.row.BaseRow;

public class CellButton extends SectionViewHolder {

    public ActionRow item;
    @BindView(R.id.cellButton) public Button button;

    public CellButton(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setSection(BaseRow section) {
        // The row is stored even when null; in that case the previous item and button text stay as
        // they were.
        this.section = section;

        if (section != null) {
            // Throws ClassCastException for any row that is not an ActionRow.
            item = (ActionRow) section;
            button.setText(item.action.label);
        }
    }
}
