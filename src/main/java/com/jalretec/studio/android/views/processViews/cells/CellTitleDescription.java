/*
 * Section view holder built with a null item view, holding no fields of its own.
 */
package com.jalretec.studio.android.views.processViews.cells;

import app.sections.SectionViewHolder;

public class CellTitleDescription extends SectionViewHolder {

    protected CellTitleDescription() {
        super(null);
    }
}
