/*
 * ButterKnife binder that finds recycler and fragmentContainer in the view inflated by
 * onCreateView and stores them on the fragment. findRequiredViewAsType throws if either id is
 * missing or has another view type. unbind() clears the binder's target first, then the fragment's
 * fields.
 */
package com.jalretec.studio.android.views.processViews.abstractionSectionedListActivity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalretec.studio.frank.R;

public class AbstractSectionedListActivity_ViewBinding implements Unbinder {
  public AbstractSectionedListActivity target;

  public AbstractSectionedListActivity_ViewBinding(AbstractSectionedListActivity target,
      View source) {
    this.target = target;

    // Both views must be in abstract_list; the fragment's fragmentContainer checks depend on the
    // field being set here.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragmentContainer, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AbstractSectionedListActivity target = this.target;
    // Unbinding twice throws. Afterwards both fields are null, which updateView() and
    // restoreScrollPosition() treat as not yet created.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.fragmentContainer = null;
  }
}
