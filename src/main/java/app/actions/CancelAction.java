package app.actions;

import app.action.Action;
import app.easyimage.util.AppUtils;
import app.settings2.SettingsScreen;

public class CancelAction implements Action {

    public final Session session;
    public final SettingsScreen item;

    public CancelAction(Session session, SettingsScreen page) {
        this.session = session;
        this.item = page;
    }

    /**
     * Restarts the given settings screen, with the localized cancel text as its message.
     */
    @Override
    public void execute() {
        String cancel = AppUtils.getLocalizedString("cancel");
        session.screens.startItemWithMessage(item, true, null, cancel);
    }
}
