/*
 * Base step of a device protocol flow: it holds the protocol being edited, its database, a list of
 * action rows and a red status label, and supplies overridable hooks for validation, info text and
 * Bluetooth events. refresh records the step's field name on the protocol and sets the menu's info
 * button, and onDone saves the protocol. A captured image goes from createChild's SaveFileCallback
 * to upload, which queues it with the profile's quality and width and ends in CompletionCallback.
 * navigator is never assigned here, so it must be set before addEntry, onDisconnected or any
 * callback that reads navigator.flow runs.
 */
package app.device.item;

import app.action.Action;
import app.bluetooth2.BluetoothListener;
import app.bluetooth2.DeviceInfo;
import app.data.ProtocolDao;
import g.a.g.r.dbhandle.DatabaseHolder;
import app.device.response.DeviceReportResponse;
import app.device.response.ResponseIndex;
import app.device.response.status.DeviceDetails;
import app.device.response.status.DeviceStatus;
import app.easyimage.util.AppUtils;
import app.fitting.names.FieldNameMapper;
import app.image2.ImageTasks;
import app.inspection.model.Profile;
import app.model.ImageRequirement;
import app.model.Protocol;
import app.navigation3.StepNavigator;
import app.settings.scanner.ImageCaptureRow;
import g.a.g.u.sync.SyncService;
import app.ui.action.ActionItem;
import app.ui.base.BaseLabel;
import app.ui.input.TextInput;
import app.welding.AppContainer;

import java.util.ArrayList;
import java.util.List;

public class DeviceItem extends BaseLabel implements BluetoothListener {

    public StepNavigator navigator;
    public final DatabaseHolder database;
    public Protocol protocol;
    public List<ActionItem> actions;
    public TextInput statusView;
    public ActionItem infoButton;
    /**
     * With this default, isValid uses isMandatoryValid; OptionalWithPossibleValidation uses
     * isOptionalValid, and any other value makes isValid return true.
     */
    public ImageRequirement validation = ImageRequirement.MandatoryWithValidation;

    public DeviceItem(AppContainer container, Protocol protocol) {
        this.protocol = protocol;
        database = container.protocolFactory;
        actions = new ArrayList<>();
        statusView = new TextInput("");
        statusView.textStyle = AppUtils.redColor();
    }

    public boolean isEnabled() {
        return true;
    }

    public void refresh(boolean willAppear) {
        // DeviceSetup compares this stored field name with each item's field name to reopen the
        // flow at this step.
        protocol.lastStepIdentifier = new FieldNameMapper().fieldName(this);
        SyncService syncService = AppContainer.INSTANCE.navigation;
        ActionItem button = null;
        // An info button appears only with hasInfo and a non-empty info text; both are off by
        // default.
        if (hasInfo()) {
            String infoText = getInfoText();
            if (infoText != null && !infoText.isEmpty()) {
                infoButton = new ActionItem("menu_icon_device", "info", new ShowInfoHandler(this, infoText));
                button = infoButton;
            }
        }
        // Passed to setMenuAction even when button is null.
        syncService.setMenuAction(button);
    }

    public String getInfoLink() {
        return "";
    }

    public String getInfoText() {
        return "";
    }

    public boolean hasInfo() {
        return false;
    }

    public boolean isLocked() {
        return false;
    }

    /**
     * DeviceSetup.dispose calls this for its current item, so leaving the screen saves the
     * protocol.
     */
    public void onDone(boolean animated) {
        persist();
    }

    @Override
    public void onDisconnected() {
        // A lost Bluetooth connection sends the flow back to the Bluetooth step; navigator must
        // not be null here.
        navigator.goBackToBluetoothStep();
    }

    /**
     * The alwaysShowNextButton setting overrides everything, then isBlocked is checked, then the
     * validation mode picks the check. Both base checks return true, so the base class fails only
     * when a subclass reports itself as blocked.
     */
    public boolean isValid() {
        boolean isValid = true;
        if (AppContainer.INSTANCE.configCache.getSettings().alwaysShowNextButton) {
            return true;
        }
        if (isBlocked()) {
            return false;
        }
        if (validation == ImageRequirement.MandatoryWithValidation) {
            isValid = isMandatoryValid();
        } else if (validation == ImageRequirement.OptionalWithPossibleValidation) {
            isValid = isOptionalValid();
        }
        return isValid;
    }

    public boolean isMandatoryValid() {
        return true;
    }

    public boolean isOptionalValid() {
        return true;
    }

    public boolean isBlocked() {
        return false;
    }

    public boolean canSkip() {
        return true;
    }

    public final float getImageQuality() {
        Profile profile = ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).findProfileForProtocol(protocol);
        // The profile compression rate is divided by 100, e.g. 75 gives 0.75; with no profile the result is
        // 0.5.
        return profile != null ? ((float) profile.settings.imageCompressionRate) / 100.0f : 0.5f;
    }

    public final int getImageMaxWidth() {
        Profile profile = ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).findProfileForProtocol(protocol);
        // Returns -1 when the protocol has no profile.
        return profile != null ? profile.settings.imageMaxWidth : -1;
    }

    public void onSaved() {
    }

    public void updateNavigation() {
        // navigator may be null here, and then nothing advances.
        StepNavigator stepNavigator = navigator;
        if (stepNavigator != null) {
            stepNavigator.goNext();
        }
    }

    /**
     * True only while the protocol has not started. It decides whether new captures are kept and
     * whether the scanner row of TextInputItem is visible.
     */
    public boolean isAvailable() {
        return !protocol.isStarted();
    }

    /**
     * database is cast to ProtocolDao, so this works only when the container's protocolFactory is
     * one.
     */
    public void persist() {
        ((ProtocolDao) database).saveProtocol(protocol);
    }

    public ImageCaptureRow createChild(String fileName) {
        // Availability is fixed when the row is created. Its byte sink is a SaveFileCallback, so
        // bytes written to the row reach upload with this file name.
        return new ImageCaptureRow(fileName, new SaveFileCallback(this, fileName), isAvailable());
    }

    public void addEntry(ImageCaptureRow capture) {
        // A capture is kept if it already has a path or the item is still available; navigator must
        // be set.
        if (AppUtils.documentExists(capture.path) || isAvailable()) {
            actions.add(capture);
            navigator.flow.postUpdate();
        }
    }

    public void upload(byte[] bytes, String path, float quality, int maxWidth, Action action) {
        // The caller's action is wrapped so that onSaved and a flow update always happen before it
        // runs.
        ImageTasks.enqueue(bytes, path, quality, maxWidth, new CompletionCallback(this, action));
    }

    public void onChanged() {
    }

    @Override
    public void onDeviceConnected(DeviceInfo info) {
    }

    @Override
    public void onDataChanged() {}

    @Override
    public void onNotify(DeviceStatus status) {
    }

    @Override
    public void onReport(DeviceReportResponse report) {
    }

    @Override
    public void onResponse(ResponseIndex index) {
    }

    @Override
    public void onResponse(DeviceDetails deviceDetails) {
    }
}
