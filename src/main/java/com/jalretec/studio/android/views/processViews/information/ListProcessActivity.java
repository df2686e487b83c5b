/*
 * Shows a settings screen as a sectioned list inside a full-screen container. onCreateView
 * inflates the layout and binds fragmentContainer. Each updateView() then places the one
 * AbstractSectionedListActivity instance in that container and hands it the presenter's
 * BaseDeviceScreen together with a WeldingConnectSection. The list's scroll position is saved on
 * pause and restored on resume. presenter is cast to SettingsPresenter throughout, so any other
 * presenter type throws ClassCastException.
 */
package com.jalretec.studio.android.views.processViews.information;

import android.support.v4.app.FragmentTransaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.cells.ButtonListFragment;
import app.settings.actions.SettingsPresenter;
import app.settings2.SettingsScreen;
import app.ui.presenter.Presenter;
import app.ui.screen.device.BaseDeviceScreen;
import app.ui.sections.connect.WeldingConnectSection;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalretec.studio.android.views.processViews.abstractionSectionedListActivity.AbstractSectionedListActivity;

public class ListProcessActivity extends ButtonListFragment {

    /**
     * Every updateView() reuses this instance, so replace() puts the same list fragment back each
     * time.
     */
    public AbstractSectionedListActivity sectionedList;
    @BindView(com.jalretec.studio.frank.R.id.fragmentContainer) public FrameLayout fragmentContainer;

    public ListProcessActivity () {
        // The list is created once per instance, so onPause() can use it without a null check.
        sectionedList = new AbstractSectionedListActivity();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Saved here and restored in onResume().
        sectionedList.saveScrollPosition();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sectionedList != null)
            sectionedList.restoreScrollPosition();
    }

    @Override
    public SettingsScreen getScreenModel() {
        return (SettingsPresenter)presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to parent
        // itself.
        View view = inflater.inflate(com.jalretec.studio.frank.R.layout.fullscreen_fragment, parent, false);

        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void updateView() {
        super.updateView();

        // fragmentContainer is null until onCreateView binds it, so a call before that only runs
        // the superclass update.
        if (fragmentContainer != null) {
            BaseDeviceScreen deviceScreen = ((SettingsPresenter)presenter).settings;

            // Place the list
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(com.jalretec.studio.frank.R.id.fragmentContainer, sectionedList);
            // The commit is scheduled rather than run at once, so setData below runs before the
            // list is attached. commitAllowingStateLoss does not throw after state is saved, but
            // the change can be lost on restore.
            transaction.commitAllowingStateLoss();
            // Data is set after the list is placed in fragmentContainer. A new
            // WeldingConnectSection is built on every call.
            sectionedList.setData(deviceScreen, new WeldingConnectSection());

        }
    }

    @Override
    public Presenter getPresenter() {
        return (SettingsPresenter)presenter;
    }
}
