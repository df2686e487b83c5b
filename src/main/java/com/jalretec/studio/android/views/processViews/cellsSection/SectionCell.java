/*
 * Holds one section row of a list. The constructor passes the item view and title id to
 * BaseViewHolder, then binds descriptionText from that same view. model is a public DeviceEntry
 * field that this class never assigns.
 */
package com.jalretec.studio.android.views.processViews.cellsSection;

import android.view.View;
import android.widget.TextView;

import app.ui.screen.entry.DeviceEntry;

import app.items.adapter.BaseViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalretec.studio.frank.R;

public class SectionCell extends BaseViewHolder {
    @BindView(R.id.description) public TextView descriptionText;

    public DeviceEntry model;

    // Section view holder
    public SectionCell (View itemView, int titleId) {
        super(itemView, titleId);
        // Runs after super(), so the base holder is set up before descriptionText is filled.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindText(String text) {

    }

}
