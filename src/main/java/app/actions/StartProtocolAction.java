/*
 * Wraps a session so that running the action passes that same session to the session's own
 * protocolStarter.
 */
package app.actions;

import app.action.Action;

/**
 * Starts the uploader for the session it was built with.
 */
public class StartProtocolAction implements Action {

    public final Session session;

    public StartProtocolAction(Session session) {
        this.session = session;
    }

    @Override
    public void execute() {
        session.protocolStarter.start(session);
    }
}
