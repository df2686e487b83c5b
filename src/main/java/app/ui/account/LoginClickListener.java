/*
 * Forwards a press of the login button to the screen's login, ignoring the action argument.
 */
package app.ui.account;

import app.ui.action.ActionListener;
import app.ui.base.Clickable;

public class LoginClickListener implements ActionListener {
    public final AccountScreen screen;

    public LoginClickListener(AccountScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onAction(Clickable action) {
        screen.login();
    }
}
