/*
 * Shows the logged-in profile: the user name, a status label, and logout and download buttons, all
 * fed from an AccountScreen presenter. onCreateView inflates and binds the view, and updateView
 * copies presenter state into the widgets once they exist.
 */
package com.jalretec.studio.android.views.processViews.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.ui.presenter.Presenter;
import app.settings2.SettingsScreen;
import app.ui.account.AccountScreen;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalretec.studio.frank.R;

import app.ui.binding.ViewBindingHelper;

import app.cells.ButtonListFragment;

public class LoginProfileActivity extends ButtonListFragment {

    @BindView(R.id.logoutButton)
    public Button logoutButton;

    @BindView(R.id.downloadProtocols)
    public Button downloadProtocols;

    @BindView(R.id.userNameLabel)
    public TextView userNameLabel;

    @BindView(R.id.select_profile_label)
    public TextView selectProfileLabel;

    @Override
    public SettingsScreen getScreenModel() {
        return (AccountScreen) presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate layout
        View view = inflater.inflate(R.layout.login_profile, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void updateView() {
        super.updateView();
        // False before onCreateView has bound the widgets, which happens when the container
        // refreshes this child right after committing it.
        if (userNameLabel != null) {
            // The name is copied as plain text from the screen's usernameField at this call, so
            // the label shows that field's text as of this update rather than through a binding.
            userNameLabel.setText(((AccountScreen) presenter).usernameField.text);
            ViewBindingHelper.bindButton(((AccountScreen) presenter).logoutButton, logoutButton);
            // The download protocols button is driven by the screen's downloadButton.
            ViewBindingHelper.bindButton(((AccountScreen) presenter).downloadButton, downloadProtocols);
            ViewBindingHelper.bindText(((AccountScreen) presenter).statusField, selectProfileLabel);
        }

    }

    @Override
    public Presenter getPresenter() {
        return (AccountScreen) presenter;
    }

}
