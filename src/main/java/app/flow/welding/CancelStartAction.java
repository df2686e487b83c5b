package app.flow.welding;

import app.alert.ButtonAction;

/**
 * Offered with ConfirmStartAction on the welding start confirmation prompt.
 */
public class CancelStartAction implements ButtonAction {
    public final WeldingStepHandler handler;

    public CancelStartAction(WeldingStepHandler handler) {
        this.handler = handler;
    }

    /**
     * Leaves the weld unstarted, as cancelling the start question does.
     */
    @Override
    public void onPressed() {
        new CancelMessageAction(handler).onPressed();
    }
}
