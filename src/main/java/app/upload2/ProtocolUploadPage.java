/*
 * Lists protocols that still need publishing and uploads them through an UploadQueue, with this
 * page as its callback. buildView reloads the unpublished protocols and keeps those that pass
 * checkPrerequisites. It shows completed app protocols one row each and groups all other kinds
 * into a single count row. It stores both lists for uploadAllProtocols. onDone, onFailed and
 * onCancel each rebuild the view, so the rows and highlights follow every finished, failed or
 * cancelled upload.
 */
package app.upload2;

import app.alert.AlertModel;
import app.data.DateFormats;
import app.data.ProtocolDao;
import app.easyimage.util.AppUtils;
import app.model.Protocol;
import app.model.ProtocolKind;
import app.model.ValidationResult;
import app.settings2.SettingsScreen;
import app.ui.action.ActionItem;
import app.ui.screen.device.BaseDeviceScreen;
import app.ui.screen.entry.DeviceEntry;
import app.upload.UploadCallback;
import app.upload.UploadQueue;
import app.welding.AppContainer;

import java.util.ArrayList;
import java.util.List;

public class ProtocolUploadPage extends SettingsScreen implements UploadCallback {

    public ActionItem uploadButton;

    public BaseDeviceScreen contentPanel = new BaseDeviceScreen();

    public UploadQueue queue;

    /**
     * Both lists are filled by buildView and stay null until the first build, which
     * uploadAllProtocols checks for.
     */
    public List<Protocol> externalProtocols;

    public List<Protocol> internalProtocols;

    public ProtocolUploadPage() {
        // One queue per page, also used by SubmitProtocolAction for single-protocol uploads.
        this.queue = new UploadQueue();
    }

    @Override
    public void update() {
        buildView();
        postUpdate();
    }

    @Override
    public void onDone(Protocol protocol) {
        // The published flag is saved before any deletion, so the record is marked as published
        // even if it is removed right after.
        protocol.publishedToServer = true;

        AppContainer container = AppContainer.INSTANCE;
        // protocolFactory must be a ProtocolDao or the cast throws ClassCastException.
        ProtocolDao dao = (ProtocolDao)container.protocolFactory;
        dao.saveProtocol(protocol);

        // app protocols are only deleted with their images when the settings ask for it
        boolean deleteLocally = (container.configCache.getSettings().deleteProtocolAfterUpload || protocol.kind != ProtocolKind.EFSApp);
        if (deleteLocally) {
            dao.deleteProtocol(protocol);
            AppUtils.deleteImages(protocol);
        }

        buildView();
    }

    public List<Protocol> getPendingProtocols() {
        ProtocolDao dao = (ProtocolDao)AppContainer.INSTANCE.protocolFactory;
        List<Protocol> list = dao.loadUnpublishedProtocols();

        List<Protocol> pending = new ArrayList<>();
        for (Protocol item : list) {
            // Only protocols whose check returns ValidationResult.None are offered. The others
            // stay unpublished and are not shown.
            boolean valid = (item.checkPrerequisites() == ValidationResult.None);
            if (valid)
                pending.add(item);
        }

        return pending;
    }

    public final void buildView() {
        this.uploadButton = new ActionItem();
        this.uploadButton.description = "actionbar_upload";
        this.uploadButton.actionListener = new UploadAllListener(this);

        // The actions list is replaced on each build, so repeated builds never add a second upload
        // button.
        this.actions = new ArrayList();
        actions.add(this.uploadButton);

        this.screenTitle.text = AppUtils.getLocalizedString("upload");

        List<Protocol> list = getPendingProtocols();

        this.internalProtocols = new ArrayList();
        this.externalProtocols = new ArrayList();
        for (Protocol protocol : list) {
            // App protocols are listed only once they are completed; every other kind is listed as
            // it is.
            if (protocol.kind == ProtocolKind.EFSApp) {
                if (protocol.completed)
                    this.internalProtocols.add(protocol);
            } else {
                this.externalProtocols.add(protocol);
            }
        }

        BaseDeviceScreen deviceScreen = new BaseDeviceScreen();
        deviceScreen.setEmptyMessage("no_protocols_to_upload");

        DeviceEntry section = new DeviceEntry();
        section.name = AppUtils.getLocalizedString("internal_reports_to_upload");
        for (Protocol protocol : this.internalProtocols) {
            ProtocolUploadRow protocolRow = new ProtocolUploadRow(this, protocol);
            if (protocol.kind == ProtocolKind.EFSApp) {
                protocolRow.titleInput.text = protocol.describe();
                // An error suffix is added when the trimmed code is not "0". For example, " 0 "
                // adds nothing, while "17" appends a space, the localized label and "17".
                if (protocol.deviceErrorCode != null &&
                        !protocol.deviceErrorCode.trim().equals("0")) {
                    protocolRow.titleInput.text += " ";
                    protocolRow.titleInput.text += AppUtils.getLocalizedString("error_enumerate");
                    protocolRow.titleInput.text += protocol.deviceErrorCode;
                }
                if (protocol.startTime != null)
                    protocolRow.subtitleInput.text = protocol.startTime.toString();
            } else {
                protocolRow.titleInput.text = (protocol.barcode != null) ? (AppUtils.getLocalizedString("device_number") + ": " + protocol.barcode) : AppUtils.getLocalizedString("unknown_protocol_from_device");

                if (protocol.creationDate != null)
                    protocolRow.subtitleInput.text = DateFormats.instance.getDateTimeFormat().format(protocol.creationDate);
            }
            // Rows are highlighted while the queue is uploading their protocol.
            protocolRow.highlighted = this.queue.isUploading(protocol);
            section.actions.add(protocolRow);
        }

        deviceScreen.items.add(section);

        section = new DeviceEntry();
        section.name = AppUtils.getLocalizedString("external_reports_to_upload");
        // External protocols share one row with their count. For example, three protocols pass "3"
        // to the localized text. With none, the section is still added, just empty.
        if (this.externalProtocols.size() > 0) {
            ExternalProtocolsRow externalRow = new ExternalProtocolsRow(this);
            externalRow.titleInput.text = AppUtils.getLocalizedString("external_reports_to_upload_number", new String[] { String.valueOf(this.externalProtocols.size()) });
            externalRow.subtitleInput.text = AppUtils.getLocalizedString("upload_all");
            // The grouped row is highlighted whenever the queue has any active upload.
            externalRow.highlighted = this.queue.hasActiveUpload();

            section.actions.add(externalRow);
        }

        deviceScreen.items.add(section);

        // The panel is swapped in only after it has been fully built.
        this.contentPanel = deviceScreen;

        postUpdate();
    }

    public void uploadAllProtocols() {
        // Internal protocols go first and external ones after, and the queue receives them in that
        // order.
        List<Protocol> list = new ArrayList();
        if (this.internalProtocols != null)
            list.addAll(this.internalProtocols);
        if (this.externalProtocols != null)
            list.addAll(this.externalProtocols);

        // The uploader is reset and the items are replaced, so anything queued before is dropped.
        this.queue.uploader = null;
        this.queue.items = list;

        this.queue.uploadNext(this, false);

        postUpdate();
    }

    @Override
    public void onCancel() {
        buildView();

        postUpdate();
    }

    @Override
    public void onFailed(Protocol protocol, int code, String message) {
        buildView();
        // The view is rebuilt first, then an alert shows the failure message.
        AlertModel alert = AppUtils.createOkAlert(AppUtils.getLocalizedString("upload_error"), message);

        AppContainer.INSTANCE.alerts.onResult(alert);
    }
}
