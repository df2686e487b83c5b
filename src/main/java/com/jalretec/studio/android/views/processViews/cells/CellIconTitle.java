/*
 * Recycled list cell showing a row's title and icon, with the title coloured from the row's text
 * style.
 */
package com.jalretec.studio.android.views.processViews.cells;

import app.ui.binding.ViewBindingHelper;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.sections.SectionViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalretec.studio.frank.R;

import app.ui.screen.row.BaseRow;

public class CellIconTitle extends SectionViewHolder {

    @BindView(R.id.title) public TextView title;
    @BindView(R.id.icon) public ImageView icon;

    public CellIconTitle(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setSection(BaseRow section) {
        this.section = section;
        // The row must be non-null: its title input is read without a check.
        title.setText(section.titleInput.text);

        if(section.titleInput.textStyle != null){
            title.setTextColor(ViewBindingHelper.toColor(section.titleInput.textStyle));
        } else {
            // An explicit fallback matters for recycled cells, which would otherwise keep the
            // colour of the last row they showed.
            title.setTextColor(Color.WHITE);
        }

        ViewBindingHelper.setIcon(icon, section.icon);
    }
}
