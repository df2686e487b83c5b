/*
 * View holder for section rows that binds its annotated views through ButterKnife when it is built
 * and stores the row it is given.
 */
package app.cells.listeners;

import android.view.View;

import app.sections.SectionViewHolder;
import butterknife.ButterKnife;
import app.ui.screen.row.BaseRow;
import app.ui.screen.row.variant.DefaultRow;

public class CellViewHolder extends SectionViewHolder {
    @Override
    public void setSection(BaseRow section) {
        this.section = section;
        // A null row is stored without a cast; any row that is not a DefaultRow throws
        // ClassCastException here.
        if (section != null) {
            // rows bound to this holder are expected to be default rows
            DefaultRow row = (DefaultRow) section;
        }
    }

    public CellViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
