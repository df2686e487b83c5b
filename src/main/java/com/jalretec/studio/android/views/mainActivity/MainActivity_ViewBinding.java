/*
 * Binding class that ButterKnife.bind(this) builds for MainActivity. The constructor finds the
 * drawer, navigation view and toolbar in the activity's view and stores them, and unbind sets
 * those three fields back to null. Each lookup throws when the id is missing or the view has
 * another type, including the container lookup, which is checked but not stored.
 */
package com.jalretec.studio.android.views.mainActivity;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalretec.studio.frank.R;

public class MainActivity_ViewBinding implements Unbinder {

    public MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // the container is required to exist and to be a FrameLayout, but is not kept
        Utils.findRequiredViewAsType(source, R.id.mainContainer, "field 'mainContainer'", FrameLayout.class);
        target.drawer = Utils.findRequiredViewAsType(source, 
                R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
        target.navigationView = Utils.findRequiredViewAsType(source, 
                R.id.nav_view, "field 'navigationView'", NavigationView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, 
                R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;


        target.drawer = null;
        target.navigationView = null;
        target.toolbar = null;
    }
}
