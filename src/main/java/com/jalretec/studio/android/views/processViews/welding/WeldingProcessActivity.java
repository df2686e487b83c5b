/*
 * Runs a step-by-step welding process. The presenter is a DeviceSetup that holds the items and the
 * selected index. When the current item changes, updateView picks a step fragment by the item's
 * type, links it to the item, and swaps it into the container in place of the previous step. Every
 * update then refreshes that step, the back and next arrow icons taken from the setup's primary
 * and secondary buttons, and the progress bar.
 */
package com.jalretec.studio.android.views.processViews.welding;

import android.support.v4.app.FragmentTransaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.cells.ButtonListFragment;
import app.ui.process.views.welding.steps.common.base.WeldingStep;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalretec.studio.android.views.processViews.welding.steps.WeldingBarcodeStep;
import com.jalretec.studio.android.views.processViews.welding.steps.WeldingCoolingTimeStep;
import com.jalretec.studio.android.views.processViews.welding.steps.WeldingLongInputStep;
import com.jalretec.studio.android.views.processViews.welding.steps.WeldingSelectionStep;
import com.jalretec.studio.android.views.processViews.welding.steps.WeldingSimpleImageStep;
import com.jalretec.studio.android.views.processViews.welding.steps.weldingConnect.WeldingConnectBluetoothStep;
import com.jalretec.studio.android.views.processViews.welding.steps.weldingProgress.WeldingProgressStep;
import com.jalretec.studio.frank.R;

import app.ui.action.ActionItem;
import app.ui.binding.ViewBindingHelper;
import app.ui.presenter.Presenter;
import app.settings2.SettingsScreen;
import app.device.item.DeviceItem;
import app.device2.DeviceSetup;
import app.device.item.variant.BoundItem;
import app.device.item.variant.SelectItem;
import app.device.item.variant.TextDeviceItem;
import app.device.item.variant.TextInputItem;
import app.device.item.variant.TextValueItem;
import app.device.item.variant.WeldingItem;
import app.checklist.pipe.CoolingTimeItem;

import java.util.List;

public class WeldingProcessActivity extends ButtonListFragment {

    @BindView(R.id.progressBar) public ProgressBar progressBar;
    @BindView(R.id.buttonContainer) public LinearLayout buttonContainer;
    @BindView(R.id.backButton) public ImageButton backButton;
    @BindView(R.id.nextButton) public ImageButton nextButton;

    /**
     * The step fragment now in the container, or null before the first update. It is compared with
     * the current item to decide whether a new step is needed.
     */
    public WeldingStep currentStep;

    @Override
    public SettingsScreen getScreenModel() {
        return (DeviceSetup)this.presenter;
    }

    @Override
    public Presenter getPresenter() {
        return ((DeviceSetup)presenter);
    }

    @Override
    public List<ActionItem> getActionItems() {
        // The actions come from the current item, so the buttons change as the setup moves from
        // one item to the next.
        return ((DeviceSetup)this.presenter).currentItem().actions;
    }

    @Override
    public void clearButtons() {
        buttonContainer.removeAllViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.process_welding, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void updateView() { super.updateView();

        // getView is null before onCreateView and after the view is destroyed, so updates at those
        // times are skipped.
        if(getView() != null && this.presenter != null) {

            DeviceItem currentItem = ((DeviceSetup) this.presenter).currentItem();

            // A step is rebuilt only when there is none yet or the shown step's view model does
            // not equal the current item; otherwise the existing step is reused and only
            // refreshed.
            if(currentStep == null || !currentStep.getViewModel().equals(currentItem)) {

                // init the correct step view within the placeholder
                WeldingStep step = null;
                // The checks run in this order and the first match wins, so an item that is an
                // instance of several of these types gets the earliest step listed.
                if(currentItem instanceof CoolingTimeItem) { step = new WeldingCoolingTimeStep(); }
                  else if(currentItem instanceof TextInputItem) { step = new WeldingBarcodeStep(); }
                    else if(currentItem instanceof WeldingItem) { step = new WeldingProgressStep(); }
                        else if(currentItem instanceof BoundItem) { step = new WeldingSimpleImageStep(); }
                            else if(currentItem instanceof SelectItem) { step = new WeldingSelectionStep(); }
                                else if(currentItem instanceof TextDeviceItem) { step = new WeldingConnectBluetoothStep(); }
                                    else if(currentItem instanceof WeldingItem) { step = new WeldingProgressStep(); }
                                        else if(currentItem instanceof TextValueItem) { step = new WeldingLongInputStep(); }

                // The same item serves as both the step's presenter and its model, and this
                // fragment becomes the item's listener.
                step.presenter = step.model = currentItem;
                currentItem.listener = this;

                // remove previous step view
                if(currentStep != null) {
                    // The old step is removed in a transaction committed before the one that adds
                    // the new step, so the two are not both in the container.
                    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                    ft.remove(currentStep);
                    ft.commitAllowingStateLoss();
                }
                currentStep = step;

                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.add(R.id.fragmentContainer, currentStep);
                transaction.commitAllowingStateLoss();
            }

            // Runs on every update, including the one that just added the step, whose add
            // transaction is only scheduled at this point.
            currentStep.updateView();

            if(((DeviceSetup)presenter).primaryButton.enabled) { backButton.setVisibility(View.INVISIBLE); } else { backButton.setVisibility(View.VISIBLE); }
            if(((DeviceSetup)presenter).secondaryButton.enabled) { nextButton.setVisibility(View.INVISIBLE); } else { nextButton.setVisibility(View.VISIBLE); }

            String backIcon = ((DeviceSetup)presenter).primaryButton.description;
            String nextIcon = ((DeviceSetup)presenter).secondaryButton.description;

            // The button descriptions go through getIconRes to get the image resource ids.
            int backIconId = ViewBindingHelper.getIconRes(backIcon);
            int nextIconId = ViewBindingHelper.getIconRes(nextIcon);

            // Resource id 0 removes any background drawable, so only the arrow image is drawn.
            backButton.setBackgroundResource(0);
            nextButton.setBackgroundResource(0);

            backButton.setImageResource(backIconId);
            nextButton.setImageResource(nextIconId);

            // overall progress updates

            if (this.progressBar != null) {
                // Max is the item count and progress is the selected index plus one. With 5 items,
                // selectedIndex 0 shows 1 of 5, and selectedIndex 4 fills the bar.
                progressBar.setMax(((DeviceSetup) this.presenter).items.size());
                progressBar.setProgress(((DeviceSetup) this.presenter).selectedIndex + 1);
            }

        }
    }

    @Override
    public void addButton(Button button) {
        // Throws NullPointerException if called before onCreateView has bound buttonContainer.
        buttonContainer.addView(button);
    }
}
