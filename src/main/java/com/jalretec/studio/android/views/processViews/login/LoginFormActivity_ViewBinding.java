/*
 * Connects the widget fields of the login form fragment to views in its inflated layout and later
 * clears them. The constructor looks up each view by id and type, and unbind sets the fields back
 * to null; unbind can run once per binding.
 */
package com.jalretec.studio.android.views.processViews.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalretec.studio.frank.R;

public class LoginFormActivity_ViewBinding implements Unbinder {
    public LoginFormActivity target;

    public LoginFormActivity_ViewBinding(LoginFormActivity target, View source) {
        this.target = target;

        // A required lookup throws if the id is absent or the view has another type, and the
        // quoted text names the field in that error.
        target.usernameLabel = Utils.findRequiredViewAsType(source, R.id.usernameLabel, "field 'usernameLabel'", TextView.class);
        target.userNameTextField = Utils.findRequiredViewAsType(source, R.id.userNameTextField, "field 'userNameTextField'", EditText.class);
        target.passwordLabel = Utils.findRequiredViewAsType(source, R.id.passwordLabel, "field 'passwordLabel'", TextView.class);
        target.passwordTextField = Utils.findRequiredViewAsType(source, R.id.passwordTextField, "field 'passwordTextField'", EditText.class);
        target.loginButton = Utils.findRequiredViewAsType(source, R.id.loginButton, "field 'loginButton'", Button.class);
    }

    @Override
    public void unbind() {
        LoginFormActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call hit the check above and throw.
        this.target = null;

        target.usernameLabel = null;
        target.userNameTextField = null;
        target.passwordLabel = null;
        target.passwordTextField = null;
        target.loginButton = null;
    }
}
