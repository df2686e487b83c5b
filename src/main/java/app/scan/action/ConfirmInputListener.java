/*
 * OK action of ManualInputPage: it passes the text field's content at the moment of the click to
 * the callback. The callback must be an InputScreen or the cast throws ClassCastException.
 */
package app.scan.action;

import app.action.Token;
import app.input.InputScreen;
import app.ui.action.ActionListener;
import app.ui.base.Clickable;

public class ConfirmInputListener implements ActionListener {

    public final ManualInputPage page;

    public final Token callback;

    public ConfirmInputListener(ManualInputPage page, Token callback) {
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void onAction(Clickable clickable) {
        ((InputScreen) callback).onInput(page.textField.text);
    }
}
