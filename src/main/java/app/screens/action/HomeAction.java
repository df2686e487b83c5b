package app.screens.action;

import app.actions.ActionTarget;
import app.actions.Session;
import app.ui.action.ActionListener;
import app.ui.base.Clickable;

/**
 * Menu row that goes back to the home screen. The context is not kept, and the controller must be a
 * Session.
 */
public class HomeAction implements ActionListener {

    public final ActionTarget controller;

    public HomeAction(NavigationContext context, ActionTarget controller) {
        this.controller = controller;
    }

    @Override
    public void onAction(Clickable sender) {
        ((Session) controller).goHome();
    }

}
