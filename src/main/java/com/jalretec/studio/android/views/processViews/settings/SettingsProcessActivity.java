/*
 * Shows a settings page as a full-screen sectioned list. onCreateView inflates the layout and
 * binds its container. Each updateView then puts the one reused list fragment into that container
 * and passes it the page's model with a new WeldingConnectSection. The presenter must be a
 * SettingsPage, since both accessors and updateView cast to it. onPause and onResume save and
 * restore the list's scroll position.
 */
package com.jalretec.studio.android.views.processViews.settings;

import android.support.v4.app.FragmentTransaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.cells.ButtonListFragment;
import app.ui.sections.connect.WeldingConnectSection;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalretec.studio.android.views.processViews.abstractionSectionedListActivity.AbstractSectionedListActivity;
import com.jalretec.studio.frank.R;

import app.ui.presenter.Presenter;
import app.ui.screen.device.BaseDeviceScreen;
import app.settings2.SettingsScreen;
import app.settings3.SettingsPage;

public class SettingsProcessActivity extends ButtonListFragment {

    @BindView(R.id.fragmentContainer) public FrameLayout fragmentContainer;
    /**
     * Created once per instance and reused on every update, so the scroll position saved in onPause() is
     * still there when onResume() restores it.
     */
    public AbstractSectionedListActivity sectionedList = new AbstractSectionedListActivity();

    @Override
    public SettingsScreen getScreenModel() {
        // Casts the presenter, so a presenter of any other type throws ClassCastException here and
        // in getPresenter.
        return ((SettingsPage)this.presenter);
    }

    @Override
    public Presenter getPresenter() {
        return ((SettingsPage)this.presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fullscreen_fragment, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        sectionedList.saveScrollPosition();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sectionedList != null) { sectionedList.restoreScrollPosition(); }
    }

    @Override
    public void updateView() {
        super.updateView();
        // The field stays null until onCreateView() has bound the view, so updates that arrive earlier are
        // skipped.
        if(fragmentContainer != null) {

            BaseDeviceScreen contentPanel = ((SettingsPage) this.presenter).model;

            // commitAllowingStateLoss lets the swap go through even after the host has saved its
            // state, where commit would throw; the change can then be lost if that saved state is
            // restored.
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentContainer, sectionedList);
            fragmentTransaction.commitAllowingStateLoss();

            // The commit is only scheduled, not run at once, so the list receives its data before
            // its transaction has executed.
            sectionedList.setData(contentPanel, new WeldingConnectSection());

        }
    }
}
