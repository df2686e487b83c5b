package app.actions;

import app.alert.ButtonAction;

public class OpenProfileAction implements ButtonAction {

    public final Session session;

    public OpenProfileAction(Session session) {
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
