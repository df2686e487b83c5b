package app.flow.welding;

import app.alert.ButtonAction;

/**
 * Offered with CancelStartAction when a reply-expecting command is not yet confirmed.
 */
public class ConfirmStartAction implements ButtonAction {
    public final WeldingStepHandler handler;

    public ConfirmStartAction(WeldingStepHandler handler) {
        this.handler = handler;
    }

    /**
     * The start is confirmed; the next status that asks for it starts the weld.
     */
    @Override
    public void onPressed() {
        handler.confirmed = true;
        handler.running = true;
        handler.messageQueue.restartTimer();
    }
}
