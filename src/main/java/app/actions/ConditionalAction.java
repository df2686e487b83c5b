package app.actions;

import app.action.Action;

public class ConditionalAction implements Action {
    public final Session session;
    public final boolean enabled;

    public ConditionalAction(Session session, boolean enabled) {
        this.session = session;
        this.enabled = enabled;
    }

    /**
     * Uploads all protocols on the download queue only when built with enabled true.
     */
    @Override
    public void execute() {
        if (this.enabled) {
            session.uploadPage.uploadAllProtocols();
        }
    }
}
