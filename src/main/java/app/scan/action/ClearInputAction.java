/*
 * Cancel action of the temperature dialog: it clears the dialog's placeholder and never calls
 * applyTemperature, so the page's temperature and panel stay as they were.
 */
package app.scan.action;

import app.alert.AlertModel;
import app.alert.ButtonAction;

public class ClearInputAction implements ButtonAction {
    public final AlertModel dialog;

    public ClearInputAction(TemperaturePromptListener prompt, AlertModel dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPressed() {
        dialog.placeholder = null;
    }
}
