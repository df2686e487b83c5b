/*
 * Recycled list cell showing a row's title, description and icon, plus a circular progress
 * indicator. The indicator is shown only while the row is highlighted.
 */
package com.jalretec.studio.android.views.processViews.cells;

import app.ui.binding.ViewBindingHelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.sections.SectionViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalretec.studio.frank.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import app.ui.screen.row.BaseRow;

public class CellIconTitleDescription extends SectionViewHolder {

    @BindView(R.id.title) public TextView title;
    @BindView(R.id.icon) public ImageView icon;
    @BindView(R.id.descriptionText) public TextView descriptionText;
    @BindView(R.id.cellLoading) public CircularProgressBar progressBar;

    public CellIconTitleDescription(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setSection(BaseRow section) {
        this.section = section;

        title.setText(section.titleInput.text);
        // The row and its subtitle input must be non-null.
        descriptionText.setText(section.subtitleInput.text);

        if(section.subtitleInput.textStyle != null){
            // With no style the colour is left unchanged, so a reused cell can keep a colour set
            // for an earlier row.
            descriptionText.setTextColor(ViewBindingHelper.toColor(section.subtitleInput.textStyle));
        }

        ViewBindingHelper.setIcon(icon, section.icon);

        if(section.highlighted) {
            // Alpha only hides the indicator: it keeps its place in the layout either way.
            progressBar.setAlpha(1.0f);
        } else {
            progressBar.setAlpha(0.0f);
        }
    }
}
