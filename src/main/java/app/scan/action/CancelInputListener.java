/*
 * Cancel action of ManualInputPage: it passes null to the callback, which must be an InputScreen
 * or the cast throws ClassCastException.
 */
package app.scan.action;

import app.action.Token;
import app.input.InputScreen;
import app.ui.action.ActionListener;
import app.ui.base.Clickable;

public class CancelInputListener implements ActionListener {

    public final Token callback;

    public CancelInputListener(ManualInputPage page, Token callback) {
        this.callback = callback;
    }

    @Override
    public void onAction(Clickable clickable) {
        ((InputScreen) callback).onInput(null);
    }
}
