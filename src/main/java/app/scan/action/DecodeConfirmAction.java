/*
 * OK action of the temperature dialog: it reads the entered text from the dialog's placeholder and
 * hands it to the page's applyTemperature. That method parses the text, decodes again and logs any
 * parse failure.
 */
package app.scan.action;

import app.alert.AlertModel;
import app.alert.ButtonAction;

public class DecodeConfirmAction implements ButtonAction {
    public final TemperaturePromptListener prompt;
    public final AlertModel dialog;

    public DecodeConfirmAction(TemperaturePromptListener prompt, AlertModel dialog) {
        this.prompt = prompt;
        this.dialog = dialog;
    }

    @Override
    public void onPressed() {
        this.prompt.page.applyTemperature(dialog.placeholder);
    }
}
