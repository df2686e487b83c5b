/*
 * Recycled list cell showing a title, a description and an icon. Each text is recoloured from its
 * own style when one is present.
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

import app.ui.screen.row.BaseRow;

public class CellTextDescriptionIconRight extends SectionViewHolder {

    @BindView(R.id.title) public TextView title;
    @BindView(R.id.descriptionText) public TextView descriptionText;
    @BindView(R.id.icon) public ImageView icon;

    public CellTextDescriptionIconRight(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setSection(BaseRow section) {
        this.section = section;

        // The row, its title input and its subtitle input must all be non-null.
        title.setText(section.titleInput.text);
        descriptionText.setText(section.subtitleInput.text);

        if(section.titleInput.textStyle != null){
            // Each colour changes only when its style is non-null, so a recycled cell keeps the
            // colours of its earlier row when a style is missing.
            title.setTextColor(ViewBindingHelper.toColor(section.titleInput.textStyle));
        }

        if(section.subtitleInput.textStyle != null){
            descriptionText.setTextColor(ViewBindingHelper.toColor(section.subtitleInput.textStyle));
        }

        ViewBindingHelper.setIcon(icon, section.icon);
    }
}
