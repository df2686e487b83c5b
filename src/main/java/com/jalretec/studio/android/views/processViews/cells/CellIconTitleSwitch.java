/*
 * Recycled list cell showing a ToggleRow's title, icon and toggle state. The toggle's state and
 * optional colour come from the row's ToggleModel.
 */
package com.jalretec.studio.android.views.processViews.cells;

import app.ui.binding.ViewBindingHelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.sections.SectionViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalretec.studio.frank.R;

import app.ui.screen.row.BaseRow;
import app.ui.screen.row.ToggleRow;
import app.ui.toggle.ToggleModel;

public class CellIconTitleSwitch extends SectionViewHolder {

    public ToggleRow switchCell;

    @BindView(R.id.title) public TextView title;
    @BindView(R.id.icon) public ImageView icon;
    @BindView(R.id.toggleButton) public ToggleButton toggleButton;

    public CellIconTitleSwitch(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setSection(BaseRow section) {
        this.section = section;

        if(section != null) {
            // Throws ClassCastException for any row that is not a ToggleRow. A null row leaves the
            // previous contents in place.
            switchCell = (ToggleRow) section;
            title.setText(switchCell.titleInput.text);
            ViewBindingHelper.setIcon(icon, switchCell.icon);

            ToggleModel toggle = switchCell.toggle;

            if (toggle.icon.isSet()) {
                // The background is changed only when the icon is set, so otherwise it keeps
                // whatever it last had.
                toggleButton.setBackgroundColor(ViewBindingHelper.toColor(toggle.icon));
            }
            toggleButton.setChecked(toggle.selected);
            // The button is disabled on each bind, whatever the toggle state.
            toggleButton.setEnabled(false);
        }
    }
}
