/*
 * Alert built entirely in its constructor from one error text; the values handed to the superclass
 * are overwritten at once.
 */
package app.rpc;

import app.alert.AlertButton;
import app.alert.AlertModel;
import app.easyimage.util.AppUtils;

/**
 * Alert whose title is the error message, whose message is the localized "error" text, and which has
 * a single "ok" button.
 */
public class ErrorAlert extends AlertModel {
    public ErrorAlert(String errorMessage) {
        super("", "");
        this.message = AppUtils.getLocalizedString("error", new String[0]);
        this.title = errorMessage;
        // The button gets only a label here, and no action is attached to it.
        AlertButton okButton = new AlertButton("ok");
        this.buttons.add(okButton);
    }
}
