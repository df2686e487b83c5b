/*
 * Drives a log deletion from status notifications, with a 15-second queue timeout. Before deletion
 * each status is turned into a step by an IdleStateHandler and its command is queued, and queuing
 * a ModeCommand33 sets logsDeleted. After that, the first status with deleteFailed still false
 * sets the flag and shows the retry alert, and a later status stops the state and shows the
 * deleted-logs alert. An index response after deletion also sets deleteFailed, and a disconnect
 * sets it and shows the could-not-delete alert.
 */
package app.device.state;

import app.alert.AlertModel;
import device.command.ModeCommand33;
import app.device.response.ResponseIndex;
import app.device.response.status.DeviceStatus;
import device.state.IdleStateHandler;
import device.state.WeldingResponse;
import app.easyimage.util.AppUtils;

public class LogDeletionState extends DeviceState {
    public IdleStateHandler handler;
    public boolean logsDeleted;
    public boolean deleteFailed;

    public LogDeletionState(DeviceStateListener listener) {
        super(listener);
        // Set after super() and before start(), so the queue is created with 15 seconds.
        this.timeoutMs = 15000;
        this.handler = new IdleStateHandler(null);
    }

    @Override
    public void start() {
        super.start();
        this.messageQueue.restartTimer();
    }

    @Override
    public void onDisconnected() {
        this.currentStep = null;
        // Before start() there is no queue yet.
        if (this.messageQueue != null)
            this.messageQueue.pending.clear();
        // A disconnect counts as failure: the flag is set, the listener stops, then the
        // could-not-delete alert is passed on.
        this.deleteFailed = true;
        this.listener.onStop();
        AlertModel model = AppUtils.createInfoAlert(AppUtils.getLocalizedString("could_not_delete_logs_device", new String[0]), new DeleteErrorCallback(this), null);
        this.listener.onStateChanged(this, model);

    }

    @Override
    public void onResponse(ResponseIndex index) {
        // Before deletion an index response is ignored; after it, the flag is set, so the next
        // status takes the stop-and-report branch.
        if (this.logsDeleted)
            this.deleteFailed = true;

    }

    @Override
    public void onNotify(DeviceStatus deviceStatus) {
        this.lastStatus = deviceStatus;
        // The handler runs on every status, but its step is used only until deletion has been
        // requested.
        WeldingResponse step = this.handler.handle(deviceStatus);
        // Order after deletion: the first status with the flag clear sets it and shows the retry
        // alert; the next status stops the state and shows the deleted alert.
        if (this.logsDeleted) {
            if (this.deleteFailed) {
                this.stop();

                AlertModel model = AppUtils.createInfoAlert(AppUtils.getLocalizedString("deleted_logs_device", new String[0]), new DeletedLogsCallback(this), null);
                this.listener.onStateChanged(this, model);

            } else {
                this.deleteFailed = true;
                AlertModel model = AppUtils.createInfoAlert(AppUtils.getLocalizedString("could_not_delete_logs_device", new String[0]), new DeleteRetryCallback(this), null);
                this.listener.onStateChanged(this, model);
            }
        } else {
            // The flag is set when the command is queued, not when the device confirms it.
            if (step.command instanceof ModeCommand33) {
                this.logsDeleted = true;
            }
            this.messageQueue.pending.add(step.command);
        }
    }
}
