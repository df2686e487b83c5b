/*
 * Confirm-button action that starts the queue on the page's external protocols.
 */
package app.upload2;

import app.alert.ButtonAction;

public class UploadExternalProtocolsAction implements ButtonAction {

    public final ProtocolUploadPage page;

    public UploadExternalProtocolsAction(ProtocolUploadPage page) {
        this.page = page;
    }

    @Override
    public void onPressed() {
        // Uploads the external list captured by the last buildView.
        page.queue.start(page.externalProtocols, this.page);

        // The page is asked to redraw right after the queue starts, so the rows show the upload
        // state at once.
        page.postUpdate();
    }
}
