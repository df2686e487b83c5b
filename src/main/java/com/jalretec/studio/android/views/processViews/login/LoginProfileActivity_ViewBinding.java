/*
 * Looks up the profile fragment's two buttons and two labels by id, assigns them to its fields,
 * and resets all four to null on unbind. A binding can be cleared once; a second unbind throws.
 */
package com.jalretec.studio.android.views.processViews.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalretec.studio.frank.R;

public class LoginProfileActivity_ViewBinding implements Unbinder {
    public LoginProfileActivity target;

    public LoginProfileActivity_ViewBinding(LoginProfileActivity target, View source) {
        this.target = target;

        target.logoutButton = Utils.findRequiredViewAsType(source, R.id.logoutButton, "field 'logoutButton'", Button.class);
        target.downloadProtocols = Utils.findRequiredViewAsType(source, R.id.downloadProtocols, "field 'downloadProtocols'", Button.class);
        target.userNameLabel = Utils.findRequiredViewAsType(source, R.id.userNameLabel, "field 'userNameLabel'", TextView.class);
        // The layout id here is select_profile_label while the field is selectProfileLabel; the
        // error text uses the field name.
        target.selectProfileLabel = Utils.findRequiredViewAsType(source, R.id.select_profile_label, "field 'selectProfileLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        LoginProfileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that the check above catches a repeated call.
        this.target = null;

        target.logoutButton = null;
        target.downloadProtocols = null;
        target.userNameLabel = null;
        target.selectProfileLabel = null;
    }
}
