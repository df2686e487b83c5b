package app.screens.action;

import app.actions.ActionTarget;
import app.actions.Session;
import app.ui.action.ActionListener;
import app.ui.base.Clickable;
import app.welding.AppContainer;

public class SettingsAction implements ActionListener {

    public final ActionTarget controller;

    public SettingsAction(NavigationContext navigationContext, ActionTarget controller) {
        this.controller = controller;
    }

    @Override
    public void onAction(Clickable sender) {
        // A ClassCastException here means the controller passed to the menu was not a Session.
        Session session = (Session) controller;
        if (session.isLoggedIn()) {
            // The screen router is toggled on before navigating, so it is already on when the downloads
            // screen opens.
            AppContainer.INSTANCE.screenRouter.onToggle(true);
            session.screens.popToRootAndPush(session.settingsPage, true, null);
        } else {
            session.showLoginOptions();
        }
    }

}
