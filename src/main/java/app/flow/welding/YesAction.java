/*
 * Button action for the "yes" answer to the stop warning; it only sets the state machine's
 * weldingActive flag.
 */
package app.flow.welding;

import app.alert.ButtonAction;

public class YesAction implements ButtonAction {
    public final WeldingStepHandler handler;

    public YesAction(WeldingStepHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onPressed() {
        handler.stateMachine.weldingActive = true;
    }
}
