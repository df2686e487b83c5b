/*
 * Uploads a single protocol. It fills the page's shared queue with only this protocol, resets the
 * uploader, starts the queue with the page as callback and refreshes the page.
 */
package app.upload2;

import app.alert.ButtonAction;
import app.model.Protocol;

import java.util.ArrayList;

public class SubmitProtocolAction implements ButtonAction {

    public final ProtocolUploadPage page;

    public final Protocol protocol;

    public SubmitProtocolAction(ProtocolUploadPage page, Protocol protocol) {
        this.page = page;
        this.protocol = protocol;
    }

    @Override
    public void onPressed() {
        page.queue.uploader = null;
        page.queue.items = new ArrayList<>();
        page.queue.items.add(protocol);

        page.queue.uploadNext(this.page, false);

        page.postUpdate();
    }
}
