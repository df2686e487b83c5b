package app.rpc;

import app.alert.AlertButton;
import app.alert.AlertModel;
import app.easyimage.util.AppUtils;

/**
 * Alert whose title is the error code, whose message is the localized "error" text, and which has
 * a single "ok" button.
 */
public class ErrorResponse extends AlertModel {
    public ErrorResponse(String errorCode) {
        super("", "");
        this.message = AppUtils.getLocalizedString("error", new String[0]);
        this.title = errorCode;
        AlertButton okButton = new AlertButton("ok");
        this.buttons.add(okButton);
    }
}
