/*
 * Action bound to one session and one settings screen. Running it asks the session's screen stack
 * to show that screen outside the stack.
 */
package app.actions;

import app.action.Action;
import app.easyimage.util.AppUtils;
import app.settings2.SettingsScreen;

public class OpenOverlayAction implements Action {

    public final Session session;
    public final SettingsScreen screen;

    public OpenOverlayAction(Session session, SettingsScreen screen) {
        this.session = session;
        this.screen = screen;
    }

    /**
     * Shows the given settings screen over the stack, with the localized cancel text as its message.
     */
    @Override
    public void execute() {
        // Looked up on every execute, not when the action is built.
        String cancel = AppUtils.getLocalizedString("cancel");
        session.screens.showOutsideStack(screen, true, null, cancel);
    }
}
