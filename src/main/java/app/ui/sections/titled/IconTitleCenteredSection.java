/*
 * Section adapter that gives every view type a centered icon-and-title row and uses a centered
 * text layout as its header.
 */
package app.ui.sections.titled;

import android.view.View;

import app.sections.SectionAdapter;
import app.sections.SectionViewHolder;

import com.jalretec.studio.android.views.processViews.cells.CellIconTitle;
import com.jalretec.studio.frank.R;

public class IconTitleCenteredSection extends SectionAdapter {

  @Override
  public SectionViewHolder createHolder(View view, int viewType) {
    return new CellIconTitle(view);
  }

  @Override
  public int getRowLayout(int viewType) {
    return R.layout.cell_icon_text_centered;
  }

  @Override
  public int getHeaderLayoutResId() {
    // A centered-text cell layout doubles as the header, with R.id.title as its title view below.
    return R.layout.cell_text_centered;
  }

  @Override
  public int getHeaderTitleResId() {
    return R.id.title;
  }
}
