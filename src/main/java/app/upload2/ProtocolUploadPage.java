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

/**
 * Lists pending protocols split into internal app protocols and external ones, and drives the
 * UploadQueue. The view is rebuilt on each upload callback.
 */
public class ProtocolUploadPage extends SettingsScreen implements UploadCallback {

    public ActionItem uploadButton;

    public BaseDeviceScreen contentPanel = new BaseDeviceScreen();

    public UploadQueue uploader;

    public List<Protocol> externalProtocols;

    public List<Protocol> internalProtocols;

    public ProtocolUploadPage() {
        this.uploader = new UploadQueue();
    }

    @Override
    public void update() {
        buildView();
        postUpdate();
    }

    @Override
    public void onDone(Protocol protocol) {
        // ready is set before saving, so the stored copy includes it.
        protocol.ready = true;

        AppContainer container = AppContainer.INSTANCE;
        ProtocolDao protocolFactory = (ProtocolDao)container.protocolFactory;
        protocolFactory.saveProtocol(protocol);

        // app protocols are only updated and exported when the session allows it
        boolean verified = (container.sessionCache.getProtocol().deleteProtocolAfterUpload || protocol.kind != ProtocolKind.EFSApp);
        if (verified) {
            protocolFactory.updateProtocol(protocol);
            AppUtils.syncImages(protocol);
        }

        buildView();
    }

    /**
     * Returns unpublished protocols whose prerequisite check reports no problem. Any other result
     * keeps a protocol off this page.
     */
    public List<Protocol> getPendingProtocols() {
        ProtocolDao protocolFactory = (ProtocolDao)AppContainer.INSTANCE.protocolFactory;
        List<Protocol> list = protocolFactory.loadUnpublishedProtocols();

        List<Protocol> newList = new ArrayList<>();
        for (Protocol item : list) {
            boolean valid = (item.checkPrerequisites() == ValidationResult.None);
            if (valid)
                newList.add(item);
        }

        list = newList;

        return list;
    }

    public final void buildView() {
        this.uploadButton = new ActionItem();
        this.uploadButton.description = "actionbar_upload";
        this.uploadButton.actionListener = new ProtocolRefreshListener(this);

        this.actions = new ArrayList();
        actions.add(this.uploadButton);

        this.input.text = AppUtils.getLocalizedString("upload");

        List<Protocol> list = getPendingProtocols();

        this.internalProtocols = new ArrayList();
        this.externalProtocols = new ArrayList();
        // App protocols appear only once completed. Every other kind counts as external.
        for (Protocol protocol : list) {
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
            ProtocolUploadAction protocolUploadAction = new ProtocolUploadAction(this, protocol);
            if (protocol.kind == ProtocolKind.EFSApp) {
                protocolUploadAction.titleInput.text = protocol.describe();
                // A status code other than "0" is appended as an error, with surrounding spaces
                // ignored. For example, " 0 " shows nothing extra, while "12" adds the error label
                // and 12.
                if (protocol.statusCode != null &&
                        !protocol.statusCode.trim().equals("0")) {
                    protocolUploadAction.titleInput.text += " ";
                    protocolUploadAction.titleInput.text += AppUtils.getLocalizedString("error_enumerate");
                    protocolUploadAction.titleInput.text += protocol.statusCode;
                }
                if (protocol.startTime != null)
                    protocolUploadAction.subtitleInput.text = protocol.startTime.toString();
            } else {
                protocolUploadAction.titleInput.text = (protocol.barcode != null) ? (AppUtils.getLocalizedString("device_number") + ": " + protocol.barcode) : AppUtils.getLocalizedString("unknown_protocol_from_device");

                if (protocol.finishedAt != null)
                    protocolUploadAction.subtitleInput.text = DateFormats.instance.getDateTimeFormat().format(protocol.finishedAt);
            }
            // Highlighted while this protocol is part of the running upload.
            protocolUploadAction.highlighted = this.uploader.isUploading(protocol);
            section.actions.add(protocolUploadAction);
        }

        // Both sections are always added, even when empty.
        deviceScreen.items.add(section);

        section = new DeviceEntry();
        section.name = AppUtils.getLocalizedString("external_reports_to_upload");
        // External protocols collapse into one row showing their count. With none, the external
        // section has no rows.
        if (this.externalProtocols.size() > 0) {
            ExternalUploadAction externalUploadAction = new ExternalUploadAction(this);
            externalUploadAction.titleInput.text = AppUtils.getLocalizedString("external_reports_to_upload_number", new String[] { String.valueOf(this.externalProtocols.size()) });
            externalUploadAction.subtitleInput.text = AppUtils.getLocalizedString("upload_all");
            externalUploadAction.highlighted = this.uploader.hasActiveUpload();

            section.actions.add(externalUploadAction);
        }

        deviceScreen.items.add(section);

        this.contentPanel = deviceScreen;

        postUpdate();
    }

    /**
     * Queues internal protocols, then external ones, from the last build. Both lists are null
     * before the first buildView, and the null checks skip them.
     */
    public void uploadAllProtocols() {
        List<Protocol> list = new ArrayList();
        if (this.internalProtocols != null)
            list.addAll(this.internalProtocols);
        if (this.externalProtocols != null)
            list.addAll(this.externalProtocols);

        // Replaces any previous queue with the new list.
        this.uploader.uploader = null;
        this.uploader.items = list;

        this.uploader.uploadNext(this, false);

        postUpdate();
    }

    @Override
    public void onCancel() {
        buildView();

        postUpdate();
    }

    /**
     * Rebuilds the view, then shows the failure message. The numeric code is not displayed.
     */
    @Override
    public void onFailed(Protocol protocol, int code, String message) {
        buildView();
        AlertModel alert = AppUtils.createOkAlert(AppUtils.getLocalizedString("upload_error"), message);

        AppContainer.INSTANCE.connector.onResult(alert);
    }
}
