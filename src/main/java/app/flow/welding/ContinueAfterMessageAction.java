/*
 * Resumes a weld that was paused for a user message, then sets the handler running again and
 * restarts its queue timer.
 */
package app.flow.welding;

import app.alert.ButtonAction;
import device.state.WeldingResponse;

/**
 * Button for a NeedsUserActionBeforeContinue message. It sends the step's command that
 * applyStep held back.
 */
public class ContinueAfterMessageAction implements ButtonAction {
    public final WeldingStepHandler handler;
    public final WeldingResponse step;

    public ContinueAfterMessageAction(WeldingStepHandler handler, WeldingResponse step) {
        this.handler = handler;
        this.step = step;
    }

    @Override
    public void onPressed() {
        // Setting confirmed before startWelding lets a reply-expecting command be queued at once,
        // instead of raising the start prompt a second time.
        if (step.awaitingConfirmation) {
            handler.confirmed = true;
        }

        if (step.command != null) {
            handler.startWelding(step);
        }

        handler.running = true;
        handler.messageQueue.restartTimer();
    }
}
