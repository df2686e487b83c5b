/*
 * Binds and clears the frame view that hosts the login-process children; unbind may run only once
 * per binding.
 */
package com.jalretec.studio.android.views.processViews.login;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalretec.studio.frank.R;

public class LoginProcessActivity_ViewBinding implements Unbinder {
    public LoginProcessActivity target;

    public LoginProcessActivity_ViewBinding(LoginProcessActivity target, View source) {
        this.target = target;

        // Throws if the layout lacks a FrameLayout with this id.
        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragmentContainer, "field 'fragmentContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        LoginProcessActivity target = this.target;
        // A second unbind ends here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fragmentContainer = null;
    }
}
