package app.screens.action;

import app.actions.ActionTarget;
import app.actions.Session;
import app.ui.action.ActionListener;
import app.ui.base.Clickable;

/**
 * Menu row that calls openInformation, the same call InformationItem makes. The controller must be a
 * Session.
 */
public class DeviceAction implements ActionListener {

    public final ActionTarget controller;

    public DeviceAction(NavigationContext navigationContext, ActionTarget controller) {
        this.controller = controller;
    }

    @Override
    public void onAction(Clickable sender) {
        ((Session) controller).openInformation();
    }

}
