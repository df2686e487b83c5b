/*
 * Hosts a scrolling section list as a child fragment that fills this fragment's full-screen
 * container. onCreateView inflates the layout and binds the container. updateView then swaps the
 * shared sectionedList into that container and feeds it the presenter screen. The pause and resume
 * hooks carry the list's scroll position across the pause.
 */
package com.jalretec.studio.android.views.processViews.basicListView;

import android.support.v4.app.FragmentTransaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ui.sections.connect.WeldingConnectSection;
import app.client.android.ui.fragments.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalretec.studio.android.views.processViews.abstractionSectionedListActivity.AbstractSectionedListActivity;
import com.jalretec.studio.frank.R;

import app.ui.presenter.Presenter;
import app.ui.screen.device.BaseDeviceScreen;

public class BasicListView extends BaseFragment {

    /**
     * Created once with the fragment and reused on every updateView, so each refresh reuses the
     * same list instance and the scroll state it holds.
     */
    public AbstractSectionedListActivity sectionedList = new AbstractSectionedListActivity();

    /**
     * Set by ButterKnife.bind in onCreateView; null before that, so updateView does nothing until
     * the view exists.
     */
    @BindView(R.id.fragmentContainer) public FrameLayout fragmentContainer;

    @Override
    public Presenter getPresenter() {
        // Fails with ClassCastException if the presenter is not a BaseDeviceScreen.
        return (BaseDeviceScreen) presenter;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fullscreen_fragment, viewGroup, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void updateView() {
        if (fragmentContainer != null) {

            BaseDeviceScreen screen = (BaseDeviceScreen) this.presenter;

            // The transaction is committed but runs later, so setData below reaches sectionedList
            // before it is attached. commitAllowingStateLoss lets the commit go through even after
            // instance state was saved.
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentContainer, sectionedList);
            fragmentTransaction.commitAllowingStateLoss();

            sectionedList.setData(screen, new WeldingConnectSection());
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Saved after super.onPause() and restored in onResume().
        sectionedList.saveScrollPosition();
    }

    @Override
    public void onResume() {
        super.onResume();

        if(sectionedList != null) {
            sectionedList.restoreScrollPosition();
        }
    }
}
