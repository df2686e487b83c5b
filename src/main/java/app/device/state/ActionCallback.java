/*
 * Button action for a step that needs the user: pressing it queues the step's command and restarts
 * the state's queue timer so the command goes out.
 */
package app.device.state;

import app.alert.ButtonAction;
import device.state.WeldingResponse;
import org.jetbrains.annotations.NotNull;

public class ActionCallback implements ButtonAction {
    public final DeviceState state;
    public final WeldingResponse step;

    public ActionCallback(@NotNull DeviceState state, WeldingResponse step) {
        this.state = state;
        this.step = step;
    }

    @Override
    public void onPressed() {
        // The state must have been started, because its queue is only created in start().
        state.messageQueue.pending.add(this.step.command);
        state.messageQueue.restartTimer();
    }
}
