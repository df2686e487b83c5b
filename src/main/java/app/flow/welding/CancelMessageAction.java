/*
 * Button action that abandons the weld prompt: it stops the handler, pauses its message queue and
 * sends the user back to the fitting code step.
 */
package app.flow.welding;

import app.alert.ButtonAction;
import app.navigation3.StepNavigator;
import app.welding.task.WeldingPresenter;

public class CancelMessageAction implements ButtonAction {
    public final WeldingStepHandler handler;

    public CancelMessageAction(WeldingStepHandler handler) {

        this.handler = handler;
    }

    @Override
    public void onPressed() {
        handler.running = false;
        handler.messageQueue.pause();
        // The cast throws unless the handler's listener is a WeldingPresenter.
        StepNavigator navigator = ((WeldingPresenter) handler.listener).navigator;
        if (navigator != null) {
            navigator.goToFittingCodeStep();
        }
    }
}
