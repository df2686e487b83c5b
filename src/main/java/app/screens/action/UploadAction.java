package app.screens.action;

import app.actions.ActionTarget;
import app.actions.Session;
import app.ui.action.ActionListener;
import app.ui.base.Clickable;

/**
 * Menu row that opens the upload screen with false, like UploadItem. The controller must be a Session.
 */
public class UploadAction implements ActionListener {

    public final ActionTarget controller;

    public UploadAction(NavigationContext navigationContext, ActionTarget controller) {
        this.controller = controller;
    }

    @Override
    public void onAction(Clickable sender) {
        ((Session) controller).openUpload(false);
    }

}
