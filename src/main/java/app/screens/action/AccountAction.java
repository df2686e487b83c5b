package app.screens.action;

import app.actions.ActionTarget;
import app.actions.Session;
import app.ui.action.ActionListener;
import app.ui.base.Clickable;

public class AccountAction implements ActionListener {

    public final ActionTarget controller;

    /**
     * The context is ignored. Clicking passes the session's own account screen to openOverlay, like
     * AccountItem.
     */
    public AccountAction(NavigationContext navigationContext, ActionTarget controller) {
        this.controller = controller;
    }

    @Override
    public void onAction(Clickable sender) {
        Session session = (Session) controller;
        session.openOverlay(session.accountScreen);
    }

}
