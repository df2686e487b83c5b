/*
 * Upload-page row for a single protocol. Tapping it builds a confirmation alert with the
 * protocol's name and sends it to the app-wide alert handler; confirming runs SubmitProtocolAction
 * for just this protocol.
 */
package app.upload2;

import app.alert.AlertButton;
import app.alert.AlertModel;
import app.easyimage.util.AppUtils;
import app.model.Protocol;
import app.model.ProtocolKind;
import app.welding.AppContainer;

/**
 * Row for one internal protocol. Tapping it asks for confirmation and then uploads only that
 * protocol.
 */
public class ProtocolUploadRow extends PlaceholderItem {

    public final ProtocolUploadPage page;

    public final Protocol protocol;

    public ProtocolUploadRow(ProtocolUploadPage page, Protocol protocol) {
        super();

        this.page = page;
        this.protocol = protocol;
    }

    @Override
    public void notifyListener() {
        // Does nothing while this protocol is already uploading.
        if (!page.queue.isUploading(protocol)) {
            AlertModel alert = new AlertModel("upload_protocol", "");

            // Only app protocols with a machine code get a name in the prompt. Others show an
            // empty name.
            String protocolName = "";
            // For example, an EFSApp protocol with a machine code gets describe() as its name,
            // while an EFSApp protocol without a machine code gets "".
            if (protocol.kind == ProtocolKind.EFSApp && protocol.machineCode != null)
                protocolName = protocol.describe();
            // The name fills the single argument of the localized prompt text.
            alert.title = AppUtils.getLocalizedString("do_you_wish_to_upload_protocol", new String[] { protocolName });

            AlertButton cancelButton = new AlertButton("cancel");
            alert.buttons.add(cancelButton);

            // The two-argument constructor attaches the action that submits this protocol once the
            // button is pressed.
            AlertButton confirmButton = new AlertButton("upload", new SubmitProtocolAction(page, protocol));
            alert.buttons.add(confirmButton);

            AppContainer.INSTANCE.alerts.onResult(alert);
        }
    }
}
