/*
 * Button action that clears the state's current step, so the next processStep call no longer
 * compares against the dismissed step.
 */
package app.device.state;

import app.alert.ButtonAction;
import org.jetbrains.annotations.NotNull;

public class ClearStepCallback implements ButtonAction {
    public final DeviceState state;

    public ClearStepCallback(@NotNull DeviceState state) {
        this.state = state;
    }

    @Override
    public void onPressed() {
        state.currentStep = null;
    }
}
