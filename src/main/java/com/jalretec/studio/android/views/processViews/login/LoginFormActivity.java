/*
 * Shows the login form: username and password fields with their labels and a login button, each
 * tied to the matching field of an AccountScreen presenter. onCreateView inflates the layout and
 * binds the widgets, and updateView then hooks each widget to the presenter, but only once the
 * widgets exist.
 */
package com.jalretec.studio.android.views.processViews.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.presenter.Presenter;
import app.settings2.SettingsScreen;
import app.ui.account.AccountScreen;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalretec.studio.frank.R;

import app.ui.binding.ViewBindingHelper;

import app.cells.ButtonListFragment;

public class LoginFormActivity extends ButtonListFragment {

    @BindView(R.id.usernameLabel)
    public TextView usernameLabel;

    @BindView(R.id.userNameTextField)
    public EditText userNameTextField;

    @BindView(R.id.passwordLabel)
    public TextView passwordLabel;

    @BindView(R.id.passwordTextField)
    public EditText passwordTextField;

    @BindView(R.id.loginButton)
    public Button loginButton;

    @Override
    public SettingsScreen getScreenModel() {
        // Fails with ClassCastException if the assigned presenter is not an AccountScreen;
        // getPresenter and updateView use the same cast.
        return (AccountScreen) presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                          ViewGroup container,
                          Bundle savedInstanceState) {
        // Inflate layout
        View view = inflater.inflate(R.layout.login_form, container, false);
        // Fills the @BindView fields from the inflated view; until this runs they stay null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void updateView() {
        super.updateView();

        // The container parent may call updateView right after committing this fragment, before
        // its view exists. In that case the labels are null and only the superclass update runs.
        if (usernameLabel != null) {
            ViewBindingHelper.bindText(((AccountScreen) presenter).usernameLabel, usernameLabel);
            // Each text field is registered with addEditText before its text is bound, and the
            // password pair below follows the same order.
            ViewBindingHelper.addEditText(((AccountScreen) presenter).usernameField, userNameTextField);
            ViewBindingHelper.bindText(((AccountScreen) presenter).usernameField, userNameTextField);


            ViewBindingHelper.bindText(((AccountScreen) presenter).passwordLabel, passwordLabel);
            ViewBindingHelper.addEditText(((AccountScreen) presenter).passwordField, passwordTextField);
            ViewBindingHelper.bindText(((AccountScreen) presenter).passwordField, passwordTextField);

            ViewBindingHelper.bindButton(((AccountScreen) presenter).loginButton, loginButton);

        }

    }

    @Override
    public Presenter getPresenter() {
        return (AccountScreen) presenter;
    }

}
