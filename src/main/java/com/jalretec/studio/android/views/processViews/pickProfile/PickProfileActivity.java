/*
 * Shows the profile picker: a list fragment embedded in a frame, a credits label, and OK and
 * update-profiles buttons, all driven by a ProfilePickerScreen presenter. updateView places the
 * list fragment in the frame and passes it the screen's profileItems together with an empty
 * section. It then binds the label and buttons.
 */
package com.jalretec.studio.android.views.processViews.pickProfile;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui.presenter.Presenter;
import app.ui.screen.device.BaseDeviceScreen;
import app.settings2.SettingsScreen;
import app.ui.profiles.ProfilePickerScreen;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalretec.studio.android.views.processViews.abstractionSectionedListActivity.AbstractSectionedListActivity;
import com.jalretec.studio.frank.R;

import app.ui.binding.ViewBindingHelper;

import app.cells.ButtonListFragment;
import app.ui.sections.connect.EmptySection;

public class PickProfileActivity extends ButtonListFragment {

    @BindView(R.id.okButton)
    public Button okButton;

    @BindView(R.id.updateProfilesButton)
    public Button updateProfilesButton;

    @BindView(R.id.smartFuseTextView)
    public TextView smartFuseTextView;

    @BindView(R.id.fragmentContainer)
    public FrameLayout fragmentContainer;

    public AbstractSectionedListActivity sectionedListFragment;

    /**
     * The list fragment is created once per instance and reused by updateView.
     */
    public PickProfileActivity() {
        this.sectionedListFragment = new AbstractSectionedListActivity();
    }

    @Override
    public SettingsScreen getScreenModel() {
        // The presenter must be a ProfilePickerScreen; any other type fails here and in updateView
        // with ClassCastException.
        return (ProfilePickerScreen) presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                                ViewGroup container,
                                Bundle savedInstanceState) {
        // Inflate layout
        View view = inflater.inflate(R.layout.process_pickprofile, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void updateView() {
        super.updateView();
        // The frame is null until onCreateView binds it, so the list is only placed and filled
        // once the view exists.
        if (fragmentContainer != null){
            BaseDeviceScreen deviceScreen = ((ProfilePickerScreen) presenter).profileItems;
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Each call commits a fresh replace, even when the list fragment already sits in the
            // frame.
            transaction.replace(R.id.fragmentContainer,this.sectionedListFragment);
            transaction.commit();

            // commit only schedules the replace, so setData can run before the list fragment has
            // created its view.
            this.sectionedListFragment.setData(deviceScreen, new EmptySection());
        }
        // These bindings sit outside the frame check and run on every update.
        ViewBindingHelper.bindText(((ProfilePickerScreen) presenter).creditsLabel,smartFuseTextView);
        ViewBindingHelper.bindButton(((ProfilePickerScreen) presenter).okButton,okButton);
        // The update button is tied to the screen's downloadButton.
        ViewBindingHelper.bindButton(((ProfilePickerScreen) presenter).downloadButton,updateProfilesButton);
    }

    @Override
    public Presenter getPresenter() {
        return (ProfilePickerScreen) presenter;
    }
}
