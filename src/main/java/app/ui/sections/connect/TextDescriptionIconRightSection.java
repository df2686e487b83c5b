/*
 * Section adapter whose rows all come from one layout and are bound by a text, description and
 * right-icon cell.
 */
package app.ui.sections.connect;

import android.view.View;

import app.sections.EmptySectionAdapter;
import app.sections.SectionViewHolder;

import com.jalretec.studio.android.views.processViews.cells.CellTextDescriptionIconRight;
import com.jalretec.studio.frank.R;

public class TextDescriptionIconRightSection extends EmptySectionAdapter {

  @Override
  public SectionViewHolder createHolder(View view, int viewType) {
    // viewType is ignored here and in getRowLayout, so each holder always matches the single row
    // layout.
    return new CellTextDescriptionIconRight(view);
  }

  @Override
  public int getRowLayout(int viewType) {
    return R.layout.cell_text_description_icon_right;
  }
}
