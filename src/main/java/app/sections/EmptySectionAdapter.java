/*
 * Base section adapter that fixes the header layout and title id; subclasses still supply row
 * layouts, holders and types.
 */
package app.sections;

import com.jalretec.studio.frank.R;

/**
 * Section adapter whose section headers use the plain abstract_empty_section layout.
 */
public abstract class EmptySectionAdapter extends SectionAdapter {

    @Override
    public int getHeaderLayoutResId() {
        return R.layout.abstract_empty_section;
    }

    @Override
    public int getHeaderTitleResId() {
        return R.id.title;
    }
}
