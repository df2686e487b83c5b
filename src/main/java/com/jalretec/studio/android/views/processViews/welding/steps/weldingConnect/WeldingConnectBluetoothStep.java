/*
 * Shows the Bluetooth connect step of the welding flow. onCreateView inflates the layout and binds
 * its views through ButterKnife, and updateView then copies presenter state into them. Each
 * updateView call puts the same sectionedList into the child container, gives it the presenter's
 * metrics screen with a connect section, sets the loading text from the presenter's title and
 * shows or hides the bar from its loading flag. Until the views are bound, updateView does
 * nothing.
 */
package com.jalretec.studio.android.views.processViews.welding.steps.weldingConnect;

import android.support.v4.app.FragmentTransaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui.sections.titled.IconDescriptionConnectSection;
import app.ui.process.views.welding.steps.common.base.WeldingStep;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalretec.studio.android.views.processViews.abstractionSectionedListActivity.AbstractSectionedListActivity;
import com.jalretec.studio.frank.R;

import app.welding.task.BluetoothConnectStep;
import app.ui.screen.device.BaseDeviceScreen;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/**
 * Step view for the Bluetooth connect step. The presenter is cast to BluetoothConnectStep here and
 * in updateView, so any other presenter type throws ClassCastException.
 */
public class WeldingConnectBluetoothStep extends WeldingStep {

    @BindView(R.id.loadingText)
    public TextView loadingText;

    @BindView(R.id.loadingBar)
    public CircularProgressBar loadingBar;

    @BindView(R.id.fragmentContainer)
    public FrameLayout fragmentContainer;

    /**
     * One list instance is kept for the fragment's life, so each updateView re-attaches and
     * refills this same object rather than a new one.
     */
    public AbstractSectionedListActivity sectionedList = new AbstractSectionedListActivity();

    @Override
    public BluetoothConnectStep getPresenter() {
        return (BluetoothConnectStep) this.presenter;
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(
                R.layout.welding_connect_step,
                container,
                false);

        // This fills the bound fields. updateView depends on them, so it must not do work before
        // this point.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void updateView() {
        // fragmentContainer is null before binding or after unbind, so this skips updates that
        // have no views to write to.
        if (this.fragmentContainer != null) {

            BaseDeviceScreen screen = ((BluetoothConnectStep) this.presenter).metrics;
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(R.id.fragmentContainer, this.sectionedList);
            // commitAllowingStateLoss lets the replace go through even after the host's state was
            // saved, where commit would throw. The transaction runs later, so setData below runs
            // before the list is attached.
            ft.commitAllowingStateLoss();

            this.sectionedList.setData(
                    screen,
                    new IconDescriptionConnectSection());

            this.loadingText.setText(((BluetoothConnectStep) this.presenter).title);
            // The loading bar is hidden through its alpha
            this.loadingBar.setAlpha(((BluetoothConnectStep) this.presenter).loading ? 1f : 0f);
        }

    }

}
