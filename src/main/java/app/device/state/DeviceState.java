/*
 * Base of the device states: each one becomes the Bluetooth manager's listener when it is built
 * and started, and it owns a CommandQueue that start() creates once from timeoutMs. Status
 * notifications are stored in lastStatus, and commands handed to onCommand go out over the
 * connection only while the state is active. stop() detaches the listener and pauses the queue,
 * and a disconnect drops the current step and pending commands before telling the listener.
 * processStep shows an alert only when a step differs from the current one.
 */
package app.device.state;

import app.alert.AlertModel;
import app.bluetooth2.BluetoothListener;
import app.bluetooth2.BluetoothManager;
import app.bluetooth2.DeviceInfo;
import device.queue.CommandQueue;
import device.queue.DeviceResponseListener;
import device.command.Command;
import device.command.ModeCommand36;
import app.device.response.DeviceReportResponse;
import app.device.response.ResponseIndex;
import app.device.response.status.DeviceDetails;
import app.device.response.status.DeviceStatus;
import device.state.ResponseStatus;
import device.state.WeldingResponse;
import app.easyimage.util.AppUtils;
import app.welding.AppContainer;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class DeviceState implements BluetoothListener, DeviceResponseListener {

    public final BluetoothManager connection = AppContainer.INSTANCE.bluetooth;
    /**
     * Read only when start() first creates the queue, so subclasses set it in their constructor; a
     * change after the first start has no effect.
     */
    public int timeoutMs = 1000;
    public WeldingResponse currentStep;
    public CommandQueue messageQueue;
    public DeviceStateListener listener;
    public DeviceStatus lastStatus;
    public boolean active;

    public DeviceState(DeviceStateListener listener) {
        // Building a state already takes the connection's callbacks away from whatever state held
        // them.
        this.connection.listener = this;
        this.listener = listener;
    }

    public void start() {
        if (this.messageQueue == null) {
            // The queue is created on the first start only and reused on later starts, keeping its
            // pending commands.
            this.messageQueue = new CommandQueue(this, this.timeoutMs);

        }
        this.connection.listener = this;
        this.active = true;
        this.messageQueue.restartTimer();

    }

    public void stop() {
        // From here on the connection no longer calls this state, and onCommand sends nothing
        // because active is false.
        this.connection.listener = null;
        this.active = false;
        if (this.messageQueue != null)
            this.messageQueue.pause();
    }

    /**
     * Skipped while inactive; a null command is replaced by ModeCommand36, and nothing is sent
     * unless a device is connected.
     */
    public void onCommand(@Nullable Command cmd) {
        if (!this.active) {
            return;
        }
        Command command = cmd == null ? new ModeCommand36() : cmd;
        if (this.connection.getConnectedDevice() != null)
            this.connection.sendMessage(command);
    }

    @Override
    public void onDeviceConnected(DeviceInfo deviceInfo) {

    }

    @Override
    public void onDisconnected() {
        this.currentStep = null;
        // Before start() there is no queue yet.
        if (this.messageQueue != null)
            this.messageQueue.pending.clear();
        // The listener is told to stop after the local state has been cleared.
        this.listener.onStop();
    }

    @Override
    public void onResponse(ResponseIndex index) {

    }

    @Override
    public void onNotify(DeviceStatus deviceStatus) {
        this.lastStatus = deviceStatus;
    }

    @Override
    public void onResponse(DeviceDetails deviceDetails) {

    }

    @Override
    public void onReport(DeviceReportResponse deviceReportResponse) {

    }

    @Override
    public void onDataChanged() {

    }

    public void processStep(@NotNull WeldingResponse step) {
        // A repeat of the current step shows no new alert; clearing currentStep through
        // ClearStepCallback lets the same step alert again.
        if (!step.sameAs(this.currentStep)) {
            this.currentStep = step;
            boolean needsAction = step.status == ResponseStatus.NeedsUserActionBeforeContinue;
            // Only a step that needs user action gets a button that queues its command; dismissing
            // any alert clears the current step.
            AlertModel model = AppUtils.createInfoAlert(step.message, needsAction ? new ActionCallback(this, step) : null, null);
            model.dismissAction = new ClearStepCallback(this);
            AppContainer.INSTANCE.alerts.onResult(model);
        }
    }

}
