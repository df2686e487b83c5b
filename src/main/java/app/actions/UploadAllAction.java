/*
 * Action holding a flag fixed at construction. Each run reads the flag to decide whether the
 * session's upload page uploads every protocol.
 */
package app.actions;

import app.action.Action;

public class UploadAllAction implements Action {
    public final Session session;
    public final boolean uploadAll;

    public UploadAllAction(Session session, boolean uploadAll) {
        this.session = session;
        this.uploadAll = uploadAll;
    }

    /**
     * Uploads all protocols on the upload screen only when built with uploadAll true.
     */
    @Override
    public void execute() {
        if (this.uploadAll) {
            session.uploadPage.uploadAllProtocols();
        }
    }
}
