/*
 * Upload-page row that, when tapped, builds a confirmation alert and hands it to the app-wide
 * alert handler; confirming runs UploadExternalProtocolsAction for the page's external list.
 */
package app.upload2;

import app.alert.AlertButton;
import app.alert.AlertModel;
import app.easyimage.util.AppUtils;
import app.welding.AppContainer;

/**
 * Single row standing for all external protocols. Tapping it asks for confirmation before
 * uploading them together.
 */
public class ExternalProtocolsRow extends PlaceholderItem {

    public final ProtocolUploadPage page;

    public ExternalProtocolsRow(ProtocolUploadPage page) {
        super();

        this.page = page;
    }

    @Override
    public void notifyListener() {
        // Does nothing while any upload is running, so this row cannot start a second batch.
        if (!page.queue.hasActiveUpload()) {
            // The alert is created with the id "upload_external_protocols" and an empty second
            // argument; its title is set on the next line.
            AlertModel alert = new AlertModel("upload_external_protocols", "");
            alert.title = AppUtils.getLocalizedString("do_you_wish_to_upload_all_external_protocols");

            // Cancel carries no action.
            AlertButton cancelButton = new AlertButton("cancel");
            // Cancel is added first, so it comes before the upload button in the button list.
            alert.buttons.add(cancelButton);

            AlertButton confirmButton = new AlertButton("upload");
            // Only this button carries an action, which starts the upload of the external
            // protocols on this page.
            confirmButton.action = new UploadExternalProtocolsAction(page);
            alert.buttons.add(confirmButton);

            // The row only builds and sends the alert; the upload itself does not start until the
            // confirm button is pressed.
            AppContainer.INSTANCE.alerts.onResult(alert);
        }
    }
}
