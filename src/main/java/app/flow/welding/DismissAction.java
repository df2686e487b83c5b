/*
 * Button action whose press changes no state; it is the plain acknowledge button.
 */
package app.flow.welding;

import app.alert.ButtonAction;

public class DismissAction implements ButtonAction {
    public DismissAction(WeldingStepHandler handler) {

    }
    @Override
    public void onPressed() {
    }
}
