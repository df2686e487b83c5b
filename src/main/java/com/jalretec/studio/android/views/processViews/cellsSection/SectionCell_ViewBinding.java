/*
 * Fills and clears SectionCell.descriptionText. The constructor looks up the description view in
 * the source, and unbind() clears the field and releases the target.
 */
package com.jalretec.studio.android.views.processViews.cellsSection;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalretec.studio.frank.R;

public class SectionCell_ViewBinding implements Unbinder {
  public SectionCell target;

  public SectionCell_ViewBinding(SectionCell target, View source) {
    this.target = target;

    // The lookup is optional: a layout without this id leaves descriptionText null instead of
    // throwing, so code using it must allow null.
    target.descriptionText = Utils.findOptionalViewAsType(source, R.id.description, "field 'descriptionText'", TextView.class);
  }

  @Override
  public void unbind() {
    SectionCell target = this.target;
    // A second unbind() throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descriptionText = null;
  }
}
