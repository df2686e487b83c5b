package app.screens.action;

import app.actions.ActionTarget;
import app.actions.Session;
import app.ui.action.ActionListener;
import app.ui.base.Clickable;

/**
 * Menu row that calls openBarcodeScanner, like BarcodeItem. The controller must be a Session.
 */
public class BarcodeAction implements ActionListener {

    public final ActionTarget controller;

    public BarcodeAction(NavigationContext navigationContext, ActionTarget controller) {
        this.controller = controller;
    }

    @Override
    public void onAction(Clickable sender) {
        ((Session) controller).openBarcodeScanner();
    }

}
