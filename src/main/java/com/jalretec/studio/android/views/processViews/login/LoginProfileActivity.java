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

import common.view.binding.util.ViewBindingHelper;

import app.cells.ButtonListFragment;

/**
 * Shown when logged in. It reads the same AccountScreen as the login form, so the name displayed
 * is usernameField, the field the form edits.
 */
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
        return (AccountScreen) screen;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate layout
        View view = inflater.inflate(R.layout.login_profile, container, false);
        ButterKnife.createBinding(this, view);
        return view;
    }

    @Override
    public void setupViews() {
        super.setupViews();
        // Only userNameLabel is checked, but all four fields are bound together, so one check
        // covers them.
        if (userNameLabel != null) {
            // This is copied once with setText rather than bound through ViewBindingHelper like
            // the rest.
            userNameLabel.setText(((AccountScreen) screen).usernameField.value);
            ViewBindingHelper.assignButton(((AccountScreen) screen).logoutButton, logoutButton);
            ViewBindingHelper.assignButton(((AccountScreen) screen).downloadButton, downloadProtocols);
            ViewBindingHelper.putTextNode(((AccountScreen) screen).statusField, selectProfileLabel);
        }

    }

    @Override
    public Presenter assignPresenter() {
        return (AccountScreen) screen;
    }

}
