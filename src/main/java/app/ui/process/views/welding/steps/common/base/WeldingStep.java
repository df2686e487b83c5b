/*
 * Base fragment for the welding flow's steps that keeps the device item the step displays.
 */
package app.ui.process.views.welding.steps.common.base;

import app.client.android.ui.fragments.base.BaseFragment;
import app.device.item.DeviceItem;

/**
 * One step of the welding flow. WeldingProcessActivity shows a step for the DeviceSetup's current
 * item and sets both presenter and model to that item; updateView redraws the step from it.
 */
public abstract class WeldingStep extends BaseFragment {

    /**
     * This field is public and assigned from outside; until it is assigned it is null, and
     * getViewModel returns null too.
     */
    public DeviceItem model;

    /**
     * The item this step shows. WeldingProcessActivity reuses the step while this equals the
     * current item.
     */
    public DeviceItem getViewModel() {
        return model;
    }
}
