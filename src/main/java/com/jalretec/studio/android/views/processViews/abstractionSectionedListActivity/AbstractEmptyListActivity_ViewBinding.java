/*
 * ButterKnife binder for AbstractEmptyListActivity. The constructor finds label and image in the
 * inflated view and stores them on the fragment. findRequiredViewAsType throws if an id is missing
 * or has another view type.
 */
package com.jalretec.studio.android.views.processViews.abstractionSectionedListActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalretec.studio.frank.R;

public class AbstractEmptyListActivity_ViewBinding implements Unbinder {
  public AbstractEmptyListActivity target;

  public AbstractEmptyListActivity_ViewBinding(AbstractEmptyListActivity target, View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    AbstractEmptyListActivity target = this.target;
    // The target is cleared before the fields, so a second unbind() throws here instead of nulling
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
    target.image = null;
  }
}
