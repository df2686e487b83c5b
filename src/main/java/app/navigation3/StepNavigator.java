/*
 * Drives a step-by-step device flow: flow.items holds the steps and flow.selectedIndex marks the
 * current one, which every method reads through currentStep. Changing steps always follows one
 * order: close the old step with onDone, change the index, attach this navigator to the new step,
 * update both buttons, post a flow update, then refresh the new step. onAction maps the primary
 * button to going back. It maps the secondary button to advancing, or, on the last step, to
 * finishing and returning home.
 */
package app.navigation3;

import app.device.item.DeviceItem;
import app.device2.DeviceSetup;
import app.fitting.fields.FittingCodeField;
import app.model.Protocol;
import app.ui.action.ActionListener;
import app.ui.base.Clickable;
import app.welding.AppContainer;
import app.welding.task.BluetoothConnectStep;

public class StepNavigator implements ActionListener {
    public DeviceSetup flow;

    public final boolean hasPrevious() {
        // Going back needs a step before this one, and the current step must be enabled.
        return flow.selectedIndex > 0 && currentStep().isEnabled();
    }

    public final DeviceItem currentStep() {
        return flow.items.get(flow.selectedIndex);
    }

    public void setStepCompleted(boolean partial) {
        currentStep().onDone(partial);
    }

    public void goNext() {
        updateNavigationIcons();
        // A locked step advances at once; otherwise the flow is only posted for an update.
        if (currentStep().isLocked())
            advance();
        else {
            flow.postUpdate();
        }

    }

    public final boolean isLastStep() {
        DeviceItem item = currentStep();
        int idx = flow.items.indexOf(item);
        return idx == flow.items.size() - 1;
    }

    public void advance() {
        DeviceItem item = currentStep();
        // An invalid step blocks advancing completely, and nothing changes.
        if (item.isValid()) {
            setStepCompleted(true);
            moveStep(true);
            // The step is fetched again because moveStep has changed selectedIndex.
            item = currentStep();
            item.navigator = this;
            updateNavigationIcons();
            flow.postUpdate();
            item = currentStep();
            item.refresh(true);
        }
    }

    public void goToFittingCodeStep() {
        for (DeviceItem item : flow.items) {
            Class<?> cls = item.getClass();

            // This is an exact class match, so subclasses of FittingCodeField are not targets; the
            // first match wins, and the current step is closed as not completed.
            if (cls.equals(FittingCodeField.class)) {
                setStepCompleted(false);
                flow.selectedIndex = flow.items.indexOf(item);

                enterStep(false);
                break;
            }
        }
    }

    public final void updateNavigationIcons() {
        flow.primaryButton.description = "actionbar_arrow_left";
        DeviceItem item = currentStep();
        flow.secondaryButton.enabled = !item.isValid();

        // The secondary button's icon depends only on whether the current step is the last in the
        // list.
        if (isLastStep())
            flow.secondaryButton.description = "actionbar_haken";
        else
            flow.secondaryButton.description = "actionbar_arrow_right";

        flow.primaryButton.enabled = !hasPrevious();
    }

    // Steps over items until one reports that it can be shown
    public final void moveStep(boolean forward) {
        // The index moves one item at a time until canSkip returns true. For example, going
        // forward from index 2 with item 3 returning false and item 4 returning true, the index
        // ends at 4.
        int delta = forward ? 1 : -1;
        boolean canShow = false;

        while (!canShow) {
            flow.selectedIndex += delta;
            DeviceItem item = flow.items.get(flow.selectedIndex);
            canShow = item.canSkip();
        }
    }

    public void enterStep(boolean forward) {
        DeviceItem item = currentStep();
        item.navigator = this;
        updateNavigationIcons();
        flow.postUpdate();
        item = currentStep();
        item.refresh(forward);
    }

    public void goBackToBluetoothStep() {
        DeviceItem item = currentStep();
        Protocol protocol = item.protocol;

        for (DeviceItem candidate : flow.items) {
            Class<?> cls = candidate.getClass();

            if (cls.equals(BluetoothConnectStep.class)) {
                int ourIdx = flow.items.indexOf(item);
                int newIdx = flow.items.indexOf(candidate);
                boolean beforeUs = newIdx < ourIdx;
                boolean isDone = protocol.isDone();

                // Jumps back only to a Bluetooth step placed before the current one, and only
                // while the current step's protocol is not done; candidates after the current step
                // are passed over.
                if (beforeUs && !isDone) {
                    setStepCompleted(false);
                    flow.selectedIndex = flow.items.indexOf(candidate);
                    enterStep(false);
                    break;
                }
            }
        }
    }

    @Override
    public void onAction(Clickable control) {
        DeviceItem item;
        if (control.equals(flow.primaryButton)) {
            if (hasPrevious()) {
                setStepCompleted(false);
                moveStep(false);

                item = currentStep();
                item.navigator = this;
                updateNavigationIcons();
                flow.postUpdate();

                item = currentStep();
                item.refresh(false);
            }
        } else if (control.equals(flow.secondaryButton)) {
            // On the last step, the forward button completes the step and returns home instead of
            // moving on.
            if (isLastStep()) {
                item = currentStep();
                item.onDone(true);
                AppContainer.INSTANCE.session.goHome();
            } else
                advance();
        }
    }
}
