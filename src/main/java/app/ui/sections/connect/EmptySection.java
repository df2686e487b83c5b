package app.ui.sections.connect;

import com.jalretec.studio.frank.R;

/**
 * Keeps the connect section's row mapping and changes only the empty-state layout.
 */
public class EmptySection extends WelingConnectSection {

  @Override
  public int getEmptyLayoutResId() {
    return R.layout.abstract_empty_section;
  }

  @Override
  public int getEmptyTitleResId() {
    return R.id.title;
  }
}
