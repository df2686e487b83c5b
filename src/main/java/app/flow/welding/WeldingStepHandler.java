/*
 * Runs the welding stage for one protocol request against a connected device. Status notifications
 * update the request's device status, error code and timings, then go through a
 * WeldingStateHandler. The WeldingResponse it returns is applied by applyStep, which shows alerts,
 * queues commands through startWelding, and pauses or continues the shared message queue. The
 * running and confirmed flags are shared with the button actions, which flip them and restart the
 * queue timer when the user answers. Reports are integrity-checked and buffered in pendingLogs,
 * and the best one is processed into the request. start runs resumeMode before the base start, so
 * the state machine mode is set first.
 */
package app.flow.welding;

import app.alert.AlertButton;
import app.alert.AlertModel;
import app.alert.ButtonAction;
import app.bluetooth2.DeviceInfo;
import app.content.TraceCode;
import app.data.ProtocolDao;
import g.a.g.r.dbhandle.DatabaseHolder;
import app.device.response.DeviceReportResponse;
import app.device.response.ResponseIndex;
import app.device.response.status.DeviceErrorCode;
import app.device.response.status.DeviceDetails;
import app.device.response.status.DeviceStatus;
import app.device.response.status.ResponseType;
import app.device.state.DeviceRequestState;
import device.state.ResponseStatus;
import device.state.WeldingMode;
import device.state.WeldingResponse;
import device.state.WeldingStateHandler;
import app.easyimage.util.AppUtils;
import app.inspection.model.SmartfuseMode;
import app.logging.Logger;
import app.model.Protocol;
import app.model.ProcessType;
import app.model.ProtocolStatus;
import app.navigation3.StepNavigator;
import app.welding.AppContainer;
import app.welding.DeviceLogProcessor;
import app.welding.task.WeldingPresenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WeldingStepHandler extends DeviceRequestState {
    public final WeldingStateHandler stateMachine;
    /**
     * This flag is false while a prompt waits for the user and after any step other than Continue.
     * canStop reads it only when a device is connected and no welding device log exists.
     */
    public  boolean running;
    /**
     * Holds reports across retries; it is emptied whenever a report is processed or the retry ends
     * in a disconnect.
     */
    public List<DeviceReportResponse> pendingLogs;
    /**
     * The confirm and continue buttons set this flag, and until then startWelding prompts before
     * queuing a reply-expecting command. Nothing here sets it back to false, so one confirmation
     * also covers later start commands.
     */
    public  boolean confirmed = false;

    public WeldingStepHandler(Protocol request, FlowHost listener) {
        super(listener, request);
        stateMachine = new WeldingStateHandler(request);
        pendingLogs = new ArrayList<>();
    }

    /**
     * A new connection resets the presenter, so the listener must be a WeldingPresenter.
     */
    @Override
    public void onDeviceConnected(DeviceInfo device) {
        ((WeldingPresenter) listener).reset();
    }

    /**
     * Applies one state-machine step in this order: the message alert, then the command, then the
     * queue state, then the saved welding status. Example: a Finished step with a message shows an
     * alert with only a dismiss button and starts its command if it has one. It then pauses the
     * queue, sets running to false, calls onNextStep and saves the request as Finished.
     */
    public final void applyStep(WeldingResponse step) {
        System.out.println("Process next step");
        if (step.message != null) {
            System.out.println("Showing Message");
            ButtonAction okAction = new DismissAction(this);
            ButtonAction cancelAction = null;

            // Only a step that needs user action gets a continue button, which holds its command.
            // A cancel button is added only when that step also awaits confirmation.
            if (step.status == ResponseStatus.NeedsUserActionBeforeContinue) {
                running = false;
                messageQueue.pause();

                okAction = new ContinueAfterMessageAction(this, step);
                if (step.awaitingConfirmation) {
                    cancelAction = new CancelMessageAction(this);
                }
            }
            AlertModel model = AppUtils.createInfoAlert(step.message, okAction, cancelAction);
            listener.onStateChanged(this, model);
        }

        if (step.command != null) {
            if (step.status != ResponseStatus.NeedsUserActionBeforeContinue) {
                startWelding(step);
            }
        }

        // Any status other than Continue, Finished included, pauses the queue and moves the host
        // on.
        if (step.status == ResponseStatus.Continue) {
        } else {
            messageQueue.pause();
            running = false;
            listener.onNextStep();
        }

        // CriticalError and Finished are the only statuses that write weldingStatus here; every
        // other status leaves it unchanged.
        if (step.status == ResponseStatus.CriticalError) {
            request.weldingStatus = ProtocolStatus.Error;
            saveRequest();
        }

        if (step.status == ResponseStatus.Finished) {
            request.weldingStatus = ProtocolStatus.Finished;
            saveRequest();
        }
    }

    /**
     * Queues a step's command, then has the presenter record the device address, persist and
     * schedule progress updates. It returns without queuing when there is no command, when the
     * start prompt is shown instead, or when no device is connected. A reply-expecting command
     * counts as the weld start. It settles smartfuse credits, stamps the creator, start time,
     * Welding status and waiting error code, and picks the process type before saving.
     */
    public final void startWelding(WeldingResponse step) {
        if (step.command == null) return;

        // Until confirmed is set, a reply-expecting command is not queued: the queue waits for the
        // user's answer to the start prompt.
        boolean needsConfirm = step.command.expectsReply && !confirmed;

        if (needsConfirm) {
            running = false;
            messageQueue.pause();
            listener.onStateChanged(this, AppUtils.createInfoAlert(
                    AppUtils.getLocalizedString("welding_would_start"),
                    new ConfirmStartAction(this),
                    new CancelStartAction(this)
            ));
            return;
        }

        // With no connected device, the command is not queued and the request is not saved.
        DeviceInfo info = connection.getConnectedDevice();
        if (info == null) {
            return;
        }

        if (step.command.expectsReply) {
            DatabaseHolder database = AppContainer.INSTANCE.protocolFactory;
            ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).loadUserSettings();

            SmartfuseMode smartFuseSetting = ((ProtocolDao) database).findProfileForProtocol(request).settings.smartfuseMode;
            String iso = new TraceCode(request.machineCode).getManufacturer().primaryId.trim();
            // With smartfuse activated, a valid barcode from a manufacturer other than the two
            // listed ids costs smartfuseRatio credits. Otherwise one credit is added, but only
            // while the count is below smartfuseMax. Example: 10 credits with a ratio of 3 leave
            // 7, while 10 credits at a max of 10 stay at 10.
            if (smartFuseSetting == SmartfuseMode.Activated) {

                if (request.hasValidBarcode() && !iso.equals("PL") && !iso.equals("PLAS")) {
                    // remove credit
                    Logger.instance.log("", "Decreasing smartfuse credits");
                    Integer localExpected = AppContainer.INSTANCE.logStore.getCredits();
                    int credits = localExpected - ((ProtocolDao) database).findProfileForProtocol(request).settings.smartfuseRatio;
                    AppContainer.INSTANCE.logStore.setCredits(credits);
                } else {
                    // add credit
                    Logger.instance.log("", "Increasing smartfuse credits");
                    Integer localExpected = AppContainer.INSTANCE.logStore.getCredits();
                    if (localExpected < ((ProtocolDao) database).findProfileForProtocol(request).settings.smartfuseMax) {
                        AppContainer.INSTANCE.logStore.setCredits(localExpected + 1);
                    }
                }
            }
            request.creatorId = ((ProtocolDao) database).loadUserSettings().userId;
            request.weldingStatus = ProtocolStatus.Welding;
            request.startTime = new Date();
            request.deviceErrorCode = "" + DeviceErrorCode.WaitingForStart.code;

            // Check if need to increase / decrease.
            String maufuc = new TraceCode(request.machineCode).getManufacturer().primaryId.trim();
            SmartfuseMode mode = ((ProtocolDao) database).findProfileForProtocol(request).settings.smartfuseMode;
            // This condition is the exact negation of the credit-deducting branch above. A weld
            // that cost credits is recorded as Credit and every other weld as Normal.
            boolean isNormalWeld = (!request.hasValidBarcode() || maufuc.equals("PL") || maufuc.equals("PLAS")) || mode != SmartfuseMode.Activated;

            request.weldingDeviceMode = isNormalWeld ? ProcessType.Normal : ProcessType.Credit;
            saveRequest();
            Logger.instance.log("", "Sending start welding command");
        }

        messageQueue.pending.add(step.command);
        WeldingPresenter presenter = (WeldingPresenter) listener;
        presenter.protocol.weldingDeviceAddress = presenter.bluetoothManager.getConnectedDevice().address;
        presenter.persist();
        presenter.scheduleProgressUpdate();
    }

    /**
     * Any status besides NotStarted means a weld was begun before, so the state machine reconnects
     * instead of starting fresh. A fresh request enters Standard mode only when a device is
     * connected, and that device's name is saved as the barcode. Without a device, neither running
     * nor the mode is set.
     */
    public void resumeMode() {
        boolean needsReconnection = request.weldingStatus != ProtocolStatus.NotStarted;
        if (needsReconnection) {
            Logger.instance.log("Bluetooth", "Mode: Reconnect");
            running = true;
            stateMachine.mode = WeldingMode.Reconnecting;
        } else {
            DeviceInfo info = connection.getConnectedDevice();
            if (info != null) {
                Logger.instance.log("Bluetooth", "Mode: Normal");
                running = true;
                stateMachine.mode = WeldingMode.Standard;
                request.barcode = info.name;
                saveRequest();
            }
        }
    }

    /**
     * A welding device log always allows stopping. After a timeout, a missing device allows it,
     * while a connected device must be idle with the request done. Before a timeout the status
     * must be Error, and a connected device must also not be running. Example: not timed out,
     * device connected, running false and status Error gives true; with running true it gives
     * false.
     */
    public boolean canStop() {
        DeviceInfo currentDevice = connection.getConnectedDevice();
        boolean isTimeOut = request.isTimedOut();
        boolean deviceAvailable = currentDevice != null;
        boolean hasSerialNumber = request.hasWeldingDeviceLog();

        if (hasSerialNumber) return true;

        if (isTimeOut) {
            if (deviceAvailable) {
                return !running && request.isDone();
            } else {
                return true;
            }
        } else {
            if (deviceAvailable) {
                return !running && (request.weldingStatus == ProtocolStatus.Error);
            } else {
                return (request.weldingStatus == ProtocolStatus.Error);
            }
        }
    }

    /**
     * Posts the yes/no alert to the app's alert sink directly rather than through the listener.
     */
    public void showStopWarning() {
        AlertModel model = new AlertModel("warning", "");
        model.title = AppUtils.getLocalizedString("want_to_stop_welding");
        AlertButton b1 = new AlertButton("yes", new YesAction(this));
        AlertButton b2 = new AlertButton("no", new NoAction(this));

        model.buttons.add(b1);
        model.buttons.add(b2);
        AppContainer.INSTANCE.alerts.onResult(model);
    }

    @Override
    public void start() {
        resumeMode();
        super.start();
    }

    @Override
    public void onResponse(DeviceDetails details) {

    }

    /**
     * Contact lost before the start resets the flow. Otherwise the device's state, error code,
     * fusion time and elapsed time are copied onto the request and saved, and the state machine's
     * step is applied. The host is notified once after saving and again after the step is applied.
     */
    @Override
    public void onNotify(DeviceStatus deviceStatus) {
        lastStatus = deviceStatus;
        // With no contact and no start yet, the request is reset and saved, and the user is sent
        // to the fitting code step. The state machine is never consulted.
        if (!deviceStatus.hasContact && !request.isStarted()) {
            // Nothing happened yet
            request.clearFittingDetails();
            ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).saveProtocol(request);
            StepNavigator navigation = ((WeldingPresenter) listener).navigator;

            if (navigation != null) {
                navigation.goToFittingCodeStep();
            }
            return;
        }

        // Set status error on device start and not finished correctly
        if (deviceStatus.state == ResponseType.Welding && !request.hasDeviceError()) {
            request.deviceErrorCode = "101";
        }
        // Set status for correct welding on finished
        if (deviceStatus.state == ResponseType.WeldingFinished && request.deviceErrorCode.equals("101")) {
            request.deviceErrorCode = "0";
        }

        // The fusion time is stored as text in timeoutSeconds.
        request.timeoutSeconds = String.valueOf(deviceStatus.fusionTime);
        ResponseType recorded = request.weldingDeviceStatus;
        ResponseType received = deviceStatus.state;

        // Once WeldingFinished or ProtocolTransmission is recorded, only ProtocolTransmission may
        // replace it. Example: with WeldingFinished recorded, a received Welding status leaves
        // WeldingFinished in place.
        if (recorded == ResponseType.WeldingFinished || recorded == ResponseType.ProtocolTransmission) {
            if (received == ResponseType.ProtocolTransmission) {
                request.weldingDeviceStatus = received;
            }
        } else {
            request.weldingDeviceStatus = received;
        }

        // Error code and elapsed time are written only while the request has no welding device
        // log.
        if (!request.hasWeldingDeviceLog()) {
            if (!request.isDone()) {
                if (!request.hasDeviceError()) {
                    // The device error is recorded only before a serial number exists, before the
                    // request is done, while none is recorded yet, and only for a real error.
                    if (deviceStatus.error != DeviceErrorCode.NoErrorOrMaintenance) {
                        request.deviceErrorCode = String.valueOf(deviceStatus.error.code);
                    }
                }
            }

            boolean processingOrFinished = (deviceStatus.state == ResponseType.Welding || deviceStatus.state == ResponseType.WeldingFinished);
            if (processingOrFinished) {
                int elapsedTime = deviceStatus.elapsedTime;
                // A zero reading keeps the last nonzero elapsed time.
                if (elapsedTime != 0) {
                    request.timeFlag = elapsedTime;
                }
            }
        }

        ((FlowHost) listener).onNextStep();
        saveRequest();

        WeldingResponse step = this.stateMachine.handle(deviceStatus);
        boolean showInput = deviceStatus.state == ResponseType.InputFittingCode;

        // A fitting code request before any start replaces the state machine's step with a
        // Finished message and clears the fitting details. After a start it is only logged, and
        // the original step is applied.
        if (showInput) {
            if (!request.isStarted()) {
                step = new WeldingResponse(
                        AppUtils.getLocalizedString("restart_device_and_try_again"),
                        ResponseStatus.Finished
                );
                request.clearFittingDetails();
                saveRequest();
            } else if (request.isStarted()) {
                Logger.instance.log("", AppUtils.getLocalizedString("Input fitting message received but welding already started"));
            }
        }

        applyStep(step);

        listener.onNextStep();
    }

    /**
     * A valid report joins the buffer, the best buffered report is processed into the request, and
     * errorResponse gives the next step. For an invalid report the state machine either retries,
     * which buffers the report, or disconnects. A disconnect processes the best earlier report
     * without the invalid one.
     */
    @Override
    public void onReport(DeviceReportResponse report) {
        DeviceLogProcessor processor = new DeviceLogProcessor();
        WeldingResponse step;
        if (report.verifyIntegrity()) {
            Logger.instance.log("", AppUtils.getLocalizedString("log_was_valid"));
            pendingLogs.add(report);
            DeviceReportResponse selected = processor.selector.selectBest(pendingLogs);
            if (selected != null) {
                processor.processDeviceLog(selected, request);
            }
            pendingLogs.clear();
            listener.onNextStep();

            step = this.stateMachine.errorResponse(report);
        } else {
            Logger.instance.log("", AppUtils.getLocalizedString("log_was_invalid"));
            step = this.stateMachine.retryOrDisconnect();
            if (step.disconnect) {
                DeviceReportResponse selected = processor.selector.selectBest(pendingLogs);
                if (selected != null) {
                    processor.processDeviceLog(selected, request);
                }
                pendingLogs.clear();
            } else {
                pendingLogs.add(report);
            }
        }
        applyStep(step);
    }

    @Override
    public void onResponse(ResponseIndex index) {
        WeldingResponse step = stateMachine.onMessage(index);
        if (step != null) {
            applyStep(step);
        }
    }

    @Override
    public void processStep(WeldingResponse response) {
        ButtonAction action = new DismissAction(this);

        ResponseStatus status = response.status;
        ButtonAction cancelAction = null;
        // Same button rules as applyStep, without the command or status handling.
        if (status == ResponseStatus.NeedsUserActionBeforeContinue) {
            this.running = false;
            messageQueue.pause();

            action = new ContinueAfterMessageAction(this, response);
            if (response.awaitingConfirmation) {
                cancelAction = new CancelMessageAction(this);
            }
        }

        AlertModel model = AppUtils.createInfoAlert(response.message, action, cancelAction);
        listener.onStateChanged(this, model);
    }
}
