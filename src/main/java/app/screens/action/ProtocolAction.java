package app.screens.action;

import app.actions.ActionTarget;
import app.actions.Session;
import app.ui.action.ActionListener;
import app.ui.base.Clickable;

/**
 * Menu row that opens the protocols, like ProtocolItem. The controller must be a Session.
 */
public class ProtocolAction implements ActionListener {

    public final ActionTarget controller;

    public ProtocolAction(NavigationContext navigationContext, ActionTarget controller) {
        this.controller = controller;
    }

    @Override
    public void onAction(Clickable sender) {
        ((Session) controller).openProtocols();
    }

}
