/*
 * Tells a grid layout how many columns each adapter position fills, asking the section adapter
 * whether the position is a header and the layout manager for its column count.
 */
package client.layout.grid;

import android.support.v7.widget.GridLayoutManager;

import app.sections.SectionAdapter;

/**
 * Section headers span the whole grid row; every cell takes one span.
 */
public class SpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final SectionAdapter adapter;
    public final GridLayoutManager layoutManager;

    public SpanSizeLookup(SectionAdapter adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // The span count is read on every call, so headers stay full width if the column count
        // changes: with 3 columns a header takes 3 and a cell 1.
        return adapter.isHeader(position) ? layoutManager.getSpanCount() : 1;
    }
}
