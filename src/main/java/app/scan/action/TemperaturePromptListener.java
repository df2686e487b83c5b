/*
 * Opens an integer input dialog for a temperature when the fitting's welding-time row is tapped.
 * OK passes the entered text to the page's applyTemperature, and cancel only clears the
 * placeholder. The dialog is shown through the container's alerts handler with OK listed before
 * cancel.
 */
package app.scan.action;

import app.alert.AlertButton;
import app.alert.AlertModel;
import app.alert.InputType;
import app.easyimage.util.AppUtils;
import app.ui.action.ActionListener;
import app.ui.base.Clickable;
import app.welding.AppContainer;

import java.util.ArrayList;
import java.util.List;

public class TemperaturePromptListener implements ActionListener {
    public final BarcodeScanPage page;

    public TemperaturePromptListener(BarcodeScanPage page) {
        this.page = page;
    }

    @Override
    public void onAction(Clickable clickable) {
        AlertModel dialog = new AlertModel("input", "");
        dialog.title = AppUtils.getLocalizedString("enter_temperature");
        // Integer input type is set here; applyTemperature still parses the returned text and logs
        // any failure.
        dialog.inputType = InputType.Integer;

        AlertButton okButton = new AlertButton("ok");
        okButton.action = new DecodeConfirmAction(this, dialog);

        AlertButton cancelBtn = new AlertButton("cancel");
        cancelBtn.action = new ClearInputAction(this, dialog);

        List<AlertButton> buttons = new ArrayList<>();
        buttons.add(okButton);
        buttons.add(cancelBtn);
        dialog.buttons = buttons;

        AppContainer.INSTANCE.alerts.onResult(dialog);
    }
}
