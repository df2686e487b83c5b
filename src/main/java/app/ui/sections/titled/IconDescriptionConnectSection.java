package app.ui.sections.titled;

import android.view.View;

import app.sections.SectionAdapter;
import app.sections.SectionViewHolder;

import com.jalretec.studio.android.views.processViews.cells.CellIconTitleDescription;
import com.jalretec.studio.frank.R;

public class IconDescriptionConnectSection extends SectionAdapter {

  /**
   * This uses the same cell, row layout and header layout as IconTitleDescriptionConnectSection,
   * and since viewType is ignored every row uses the description cell.
   */
  @Override
  public SectionViewHolder createHolder(View view, int viewType) {
    return new CellIconTitleDescription(view);
  }

  @Override
  public int getRowLayout(int viewType) {
    return R.layout.cell_icon_text_description;
  }

  @Override
  public int getHeaderLayoutResId() {
    return R.layout.welding_connect_section;
  }

  @Override
  public int getHeaderTitleResId() {
    return R.id.title;
  }
}
