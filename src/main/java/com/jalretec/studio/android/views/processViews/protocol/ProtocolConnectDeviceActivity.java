package com.jalretec.studio.android.views.processViews.protocol;

import a.b.f.a.D;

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

import shared.views.binding.buttons.ViewBindingHelper;

import ui.fragments.common.screens.content.base.BaseScreenFragment;
import app.ui.sections.titled.IconDescriptionConnectSection;

/**
 * Screen fragment for a DeviceListSection presenter. It shows the status text, binds the done
 * action and puts a sectioned device list into fragmentContainer.
 */
public class ProtocolConnectDeviceActivity extends BaseScreenFragment {

    public AbstractSectionedListActivity sectionedList = new AbstractSectionedListActivity();

    @BindView(R.id.fragmentContainer) public FrameLayout fragmentContainer;
    @BindView(R.id.loadingText) public TextView loadingText;
    @BindView(R.id.connectDoneButton) public Button connectDoneButton;

    @Override
    public Presenter getPresenter() {
        // This cast, and the ones in updateViews, assume screen is a DeviceListSection. Any other
        // presenter throws ClassCastException.
        return (DeviceListSection)screen;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.process_protocol_connect, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void updateViews()  {

        // Views exist only after onCreateView has bound them. Until then fragmentContainer is null
        // and the update does nothing.
        if (fragmentContainer == null) return;
        loadingText.setText(((DeviceListSection) this.screen).statusText);

        ViewBindingHelper.bindAction(((DeviceListSection) screen).doneButton, connectDoneButton);

        DeviceListSection data = (DeviceListSection) this.screen;
        D fragmentTransaction = this.getChildFragmentManager().a();
        fragmentTransaction.a(R.id.fragmentContainer, sectionedList);
        fragmentTransaction.b();
        // The data is set on every update, each time with a new IconDescriptionConnectSection.
        sectionedList.setData(data, new IconDescriptionConnectSection());

    }

    @Override
    public void onPause()  {
       super.onPause();
       // The position saved here is restored in onResume.
       this.sectionedList.saveScrollPosition();
    }

    @Override
    public void onResume()  {
        // This sets mCalled instead of calling super.onResume(), so the fragment manager's check
        // for the super call still passes.
        mCalled = true;
        if (sectionedList != null) this.sectionedList.restoreScrollPosition();
    }

    @Override
    public void showMessage(String string)  {
    }
}
