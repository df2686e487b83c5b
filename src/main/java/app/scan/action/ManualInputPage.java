/*
 * Text-entry screen with a hinted field filled with a given value. Its OK and cancel actions
 * report to one callback, which receives the text from OK and null from cancel.
 */
package app.scan.action;

import app.action.Token;
import app.scan.ScanPage;
import app.ui.action.ActionItem;
import app.ui.input.TextInput;

public class ManualInputPage extends ScanPage {

    public ManualInputPage(String hint, String value, Token callback) {
        // No info panel is set for manual entry, so the inherited getInfoPanel returns null.
        this.infoPanel = null;

        this.textField = new TextInput("");
        this.textField.text = value;
        this.textField.hint = hint;

        this.hintLine = new TextInput("");

        this.okButton = new ActionItem("ok", new ConfirmInputListener(this, callback));

        this.cancelButton = new ActionItem("cancel", new CancelInputListener(this, callback));
    }
}
