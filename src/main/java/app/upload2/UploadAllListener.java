/*
 * Handles the action-bar upload button by passing the click to the upload page, which uploads
 * every listed protocol.
 */
package app.upload2;

import app.ui.action.ActionListener;
import app.ui.base.Clickable;

public class UploadAllListener implements ActionListener {

    public final ProtocolUploadPage page;

    public UploadAllListener(ProtocolUploadPage page) {
        this.page = page;
    }

    /**
     * Action-bar upload button. It queues every listed internal and external protocol.
     */
    @Override
    public void onAction(Clickable clickable) {
        this.page.uploadAllProtocols();
    }
}
