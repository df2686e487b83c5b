/*
 * Switches between a profile fragment and a login form inside one frame, depending on whether the
 * AccountScreen presenter reports a login. Each updateView call replaces the frame's content with
 * the matching child, hands the child this fragment's presenter and refreshes it. It also makes
 * this fragment the presenter's listener. Both children are plain fields, so switching back and
 * forth reuses the same two instances.
 */
package com.jalretec.studio.android.views.processViews.login;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ui.presenter.Presenter;
import app.settings2.SettingsScreen;
import app.ui.account.AccountScreen;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalretec.studio.frank.R;

import app.ui.binding.ViewBindingHelper;

import app.cells.ButtonListFragment;

/**
 * Hosts either the profile or the login form in fragmentContainer. The choice follows the
 * AccountScreen login state each time updateView runs.
 */
public class LoginProcessActivity extends ButtonListFragment {

    @BindView(R.id.fragmentContainer)
    public FrameLayout fragmentContainer;

    public LoginProfileActivity profileFragment;
    public LoginFormActivity loginFormFragment;

    /**
     * Both children are created once here and reused on every updateView call.
     */
    public LoginProcessActivity() {
        this.profileFragment = new LoginProfileActivity();
        this.loginFormFragment = new LoginFormActivity();
    }

    @Override
    public SettingsScreen getScreenModel() {
        return (AccountScreen) presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate layout
        View view = inflater.inflate(R.layout.process_login, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void updateView() {
        super.updateView();
        // Null until onCreateView binds it, so updates that arrive before the view exists do
        // nothing here.
        if (fragmentContainer != null) {
            if (((AccountScreen) presenter).isLoggedIn()) {
                // Runs before the profile is shown; the form's view may be null if the form was
                // never displayed.
                ViewBindingHelper.hideKeyboard(
                                this.getContext(),
                                this.loginFormFragment.getView()
                        );
                FragmentTransaction transaction = getChildFragmentManager()
                        .beginTransaction();
                // replace drops whatever child the frame held, so a logged-in state after the form
                // was shown swaps the form out. A repeated call with the same state commits a new
                // transaction for the same child.
                transaction.replace(R.id.fragmentContainer, this.profileFragment);
                // commit() schedules the transaction rather than running it, so the child's
                // updateView below can run before its onCreateView.
                transaction.commit();
                // The child's casts read presenter, so it must be set before the child's
                // updateView runs.
                this.profileFragment.presenter = presenter;
                this.profileFragment.updateView();
                // Runs after the child's update, so whatever the child set, the presenter's
                // listener ends up being this container.
                presenter.listener = this;
            } else {
                FragmentTransaction transaction = getChildFragmentManager()
                        .beginTransaction();
                transaction.replace(R.id.fragmentContainer, this.loginFormFragment);
                transaction.commit();
                this.loginFormFragment.presenter = presenter;
                this.loginFormFragment.updateView();
                presenter.listener = this;
            }
        }

    }

    @Override
    public Presenter getPresenter() {
        return (AccountScreen) presenter;
    }
}
