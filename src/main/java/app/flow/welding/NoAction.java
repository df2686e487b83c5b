/*
 * Button action for the "no" answer to the stop warning; pressing it changes nothing.
 */
package app.flow.welding;

import app.alert.ButtonAction;

public class NoAction implements ButtonAction {
    public NoAction(WeldingStepHandler handler) {

    }

    @Override
    public void onPressed() {
    }
}
