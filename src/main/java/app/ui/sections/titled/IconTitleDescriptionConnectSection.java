package app.ui.sections.titled;

import android.view.View;

import app.sections.SectionAdapter;
import app.sections.SectionViewHolder;

import com.jalretec.studio.android.views.processViews.cells.CellIconTitleDescription;
import com.jalretec.studio.frank.R;

public class IconTitleDescriptionConnectSection extends SectionAdapter {

  /**
   * viewType is ignored, so every view type gets a description cell matching the single layout
   * below, and the section header reuses the connect layout.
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
