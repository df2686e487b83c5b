/*
 * Shows a device-connection screen for a DeviceListSection presenter: a status text, a done button
 * and the device list, embedded as a child sectioned-list fragment. onCreateView inflates the
 * layout and binds the views through ButterKnife. updateView then copies the presenter's status
 * text and done button into those views, places sectionedList in fragmentContainer and hands it
 * the presenter as list data. The same sectionedList instance is kept across refreshes, so onPause
 * saves its scroll position and onResume restores it.
 */
package com.jalretec.studio.android.views.processViews.protocol;

import android.support.v4.app.FragmentTransaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.sync.ui.DeviceListSection;
import app.ui.presenter.Presenter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalretec.studio.android.views.processViews.abstractionSectionedListActivity.AbstractSectionedListActivity;
import com.jalretec.studio.frank.R;

import app.ui.binding.ViewBindingHelper;

import app.client.android.ui.fragments.base.BaseFragment;
import app.ui.sections.titled.IconDescriptionConnectSection;

public class ProtocolConnectDeviceActivity extends BaseFragment {

    /**
     * Created with the fragment and reused by every updateView, so the child list and its saved
     * scroll position survive repeated refreshes.
     */
    public AbstractSectionedListActivity sectionedList = new AbstractSectionedListActivity();

    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null by unbind; updateView treats
     * a null here as "views not bound".
     */
    @BindView(R.id.fragmentContainer) public FrameLayout fragmentContainer;
    @BindView(R.id.loadingText) public TextView loadingText;
    @BindView(R.id.connectDoneButton) public Button connectDoneButton;

    @Override
    public Presenter getPresenter() {
        // This cast, and the ones in updateView, assume presenter is a DeviceListSection. Any other
        // presenter throws ClassCastException.
        return (DeviceListSection)presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.process_protocol_connect, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void updateView()  {

        // Returns while the views are unbound, before onCreateView or after unbind, so the
        // loadingText and button calls below never reach a null view.
        if (fragmentContainer == null) return;
        loadingText.setText(((DeviceListSection) this.presenter).statusText);

        ViewBindingHelper.bindButton(((DeviceListSection) presenter).doneButton, connectDoneButton);

        DeviceListSection data = (DeviceListSection) this.presenter;
        // commitAllowingStateLoss lets the replace go through even after the host has saved its
        // state, where commit would throw; the change may then be lost on restore.
        FragmentTransaction fragmentTransaction = this.getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragmentContainer, sectionedList);
        fragmentTransaction.commitAllowingStateLoss();
        // Every refresh passes the presenter itself as the list data, with a new
        // IconDescriptionConnectSection.
        sectionedList.setData(data, new IconDescriptionConnectSection());

    }

    @Override
    public void onPause()  {
       super.onPause();
       // Pairs with restoreScrollPosition in onResume, so a paused and resumed screen reopens the
       // list at the same place.
       this.sectionedList.saveScrollPosition();
    }

    @Override
    public void onResume()  {
        super.onResume();
        if (sectionedList != null) this.sectionedList.restoreScrollPosition();
    }

    /**
     * Left empty, so messages sent to this screen are dropped.
     */
    @Override
    public void showMessage(String message)  {
    }
}
