package app.ui.sections.connect;

import com.jalretec.studio.frank.R;

/**
 * Keeps the connect section's row mapping and changes only the section header layout.
 */
public class EmptySection extends WeldingConnectSection {

  @Override
  public int getHeaderLayoutResId() {
    return R.layout.abstract_empty_section;
  }

  @Override
  public int getHeaderTitleResId() {
    return R.id.title;
  }
}
