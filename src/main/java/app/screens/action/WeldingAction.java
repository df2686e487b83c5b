package app.screens.action;

import app.actions.ActionTarget;
import app.actions.Session;
import app.ui.action.ActionListener;
import app.ui.base.Clickable;

/**
 * Menu row that starts welding, like WeldingItem. The controller must be a Session.
 */
public class WeldingAction implements ActionListener {

    public final ActionTarget controller;

    public WeldingAction(NavigationContext navigationContext, ActionTarget controller) {
        this.controller = controller;
    }

    @Override
    public void onAction(Clickable sender) {
        ((Session) controller).startWelding();
    }

}
