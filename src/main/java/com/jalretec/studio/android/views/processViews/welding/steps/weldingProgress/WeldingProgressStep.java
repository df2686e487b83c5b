package com.jalretec.studio.android.views.processViews.welding.steps.weldingProgress;

import android.support.v4.app.FragmentTransaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import app.ui.binding.ViewBindingHelper;
import app.ui.sections.titled.IconTitleCenteredSection;
import app.ui.process.views.welding.steps.common.base.WeldingStep;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalretec.studio.android.views.processViews.abstractionSectionedListActivity.AbstractSectionedListActivity;
import com.jalretec.studio.frank.R;
import com.github.lzyzsd.circleprogress.DonutProgress;

import app.welding.task.WeldingPresenter;
import app.ui.screen.device.BaseDeviceScreen;

/**
 * Welding step: the heating progress (DonutProgress) and the start/stop button.
 *
 * */
public class WeldingProgressStep extends WeldingStep {

    @BindView(R.id.weldingProgressView)
    public DonutProgress weldingProgressView;

    @BindView(R.id.fragmentContainer)
    public FrameLayout fragmentContainer;

    @BindView(R.id.weldingStartStopButton)
    public Button startStopButton;

    public AbstractSectionedListActivity sectionedList = new AbstractSectionedListActivity();

    @Override
    public WeldingPresenter getPresenter() {
        // Casts to WeldingPresenter. A presenter of any other type throws ClassCastException
        // here and in updateView.
        return (WeldingPresenter) this.presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View rootView = inflater.inflate(
                R.layout.welding_progress_step,
                container,
                false);

        ButterKnife.bind(this, rootView);
        // The max of 100 matches the percent set in updateView. For example, a fraction of 0.375 becomes
        // 37, because the int cast truncates rather than rounds.
        this.weldingProgressView.setMax(100);

        return rootView;
    }

    @Override
    public void updateView() {
        // fragmentContainer is null before binding and after unbind, so nothing here runs then.
        if (this.fragmentContainer != null) {
            BaseDeviceScreen screen = ((WeldingPresenter) this.presenter).metrics;
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(R.id.fragmentContainer, this.sectionedList);
            ft.commitAllowingStateLoss();
            this.sectionedList.setData(
                    screen,
                    new IconTitleCenteredSection());

            // The progress fraction is turned into a percentage (max 100)
            this.weldingProgressView.setProgress(
                    (int) (((WeldingPresenter) this.presenter).model.progress * 100.0));

            ViewBindingHelper.bindButton(((WeldingPresenter) this.presenter).actionButton, this.startStopButton);
        }
    }
}
