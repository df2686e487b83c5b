/*
 * Binding class that ButterKnife.bind builds for FullScreenImageWithButtonActivity. The
 * constructor finds mainImage and button in the inflated view and stores them in the fragment, and
 * unbind clears those fields again.
 */
package com.jalretec.studio.android.interfaceImplementations.fullScreenViews;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalretec.studio.frank.R;

public class FullScreenImageWithButtonActivity_ViewBinding implements Unbinder {

    public FullScreenImageWithButtonActivity target;

    public FullScreenImageWithButtonActivity_ViewBinding(FullScreenImageWithButtonActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type.
        target.mainImage = Utils.findRequiredViewAsType(source, 
                R.id.mainImage, "field 'mainImage'", ImageView.class);
        target.button = Utils.findRequiredViewAsType(source, 
                R.id.button, "field 'button'", Button.class);
    }

    @Override
    public void unbind() {
        FullScreenImageWithButtonActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mainImage = null;
        target.button = null;
    }
}
