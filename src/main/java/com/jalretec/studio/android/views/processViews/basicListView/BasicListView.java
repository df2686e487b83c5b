package com.jalretec.studio.android.views.processViews.basicListView;

import a.b.f.a.D;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.client.android.ui.cells.list.sections.connect.ConnectSection;
import app.client.android.ui.fragments.base.BasePresenterFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalretec.studio.android.views.processViews.abstractionSectionedListActivity.AbstractSectionedListActivity;
import com.jalretec.studio.frank.R;

import app.ui.presenter.Presenter;
import app.ui.screen.device.BaseDeviceScreen;

/**
 * Fragment that shows a sectioned list inside fragmentContainer. The same list fragment instance
 * is kept for this fragment's whole life.
 */
public class BasicListView extends BasePresenterFragment {

    public AbstractSectionedListActivity sectionedList = new AbstractSectionedListActivity();

    @BindView(R.id.fragmentContainer) public FrameLayout fragmentContainer;

    @Override
    public Presenter getPresenter() {
        // The presenter must be a BaseDeviceScreen, or this cast throws ClassCastException.
        return (BaseDeviceScreen) presenter;
    }

    @Override
    public View a(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false, so viewGroup only supplies layout parameters and the view is not
        // added to it.
        View view = layoutInflater.inflate(R.layout.fullscreen_fragment, viewGroup, false);
        ButterKnife.createBinding(this, view);

        return view;
    }

    @Override
    public void setupViews() {
        // Skipped when no container was bound, so the list is never added without a place to go.
        if (fragmentContainer != null) {

            BaseDeviceScreen presenter = (BaseDeviceScreen) this.presenter;

            D fragmentTransaction = i().a();
            fragmentTransaction.a(R.id.fragmentContainer, sectionedList);
            fragmentTransaction.b();

            sectionedList.setData(presenter, new ConnectSection());
        }
    }

    @Override
    public void D() {
        super.D();

        // Saved after super.D() and restored in E().
        sectionedList.saveScrollPosition();
    }

    @Override
    public void E() {
        // flag the lifecycle callback as handled without calling super
        G = true;

        if(sectionedList != null) {
            sectionedList.restoreScrollPosition();
        }
    }
}
