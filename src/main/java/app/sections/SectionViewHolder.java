/*
 * Base holder for row cells. It only remembers the last BaseRow bound to it, and subclasses may
 * override setSection to fill their views.
 */
package app.sections;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.ui.screen.row.BaseRow;

/**
 * Holder of one row cell; SectionAdapter hands it its row through setSection.
 */
public class SectionViewHolder extends RecyclerView.ViewHolder {
    public BaseRow section;

    public SectionViewHolder(View itemView) {
        super(itemView);
    }

    public void setSection(BaseRow section) {
        this.section = section;
    }
}
