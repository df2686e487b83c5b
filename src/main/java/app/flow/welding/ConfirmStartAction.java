package app.flow.welding;

import app.alert.ButtonAction;

/**
 * Offered with CancelStartAction when a reply-expecting command is not yet confirmed.
 */
public class ConfirmStartAction implements ButtonAction {
    public ConfirmStartAction(WeldingStepHandler handler) {

    }

    @Override
    public void onPressed() {
    }
}
