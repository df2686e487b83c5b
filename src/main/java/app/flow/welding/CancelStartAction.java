package app.flow.welding;

import app.alert.ButtonAction;

/**
 * Offered with ConfirmStartAction on the welding start confirmation prompt.
 */
public class CancelStartAction implements ButtonAction {
    public CancelStartAction(WeldingStepHandler handler) {

    }

    @Override
    public void onPressed() {
    }
}
