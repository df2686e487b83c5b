/*
 * Alert button action that leads to the account screen of the session it was built with.
 */
package app.actions;

import app.alert.ButtonAction;

public class OpenAccountAction implements ButtonAction {

    public final Session session;

    public OpenAccountAction(Session session) {
        this.session = session;
    }

    /**
     * Passes the session's account screen to openOverlay when pressed.
     */
    @Override
    public void onPressed() {
        session.openOverlay(session.accountScreen);
    }
}
