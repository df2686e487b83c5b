/*
 * Runs the protocol read-out: each status or index response passes through a ProcessStateHandler,
 * and the resulting step's command is queued, or the queue is paused on a null or Finished step. A
 * report is checked with verifyIntegrity; a valid one is processed and followed by ModeCommand6,
 * while an invalid one is requested again until the handler's retry limit is reached, after which
 * the device moves on with ModeCommand6. start() creates a fresh handler each time, so retries and
 * step state reset per run.
 */
package app.device.state;

import device.command.ModeCommand3;
import device.command.ModeCommand35;
import device.command.ModeCommand6;
import app.device.response.DeviceReportResponse;
import app.device.response.ResponseIndex;
import app.device.response.status.DeviceStatus;
import device.state.ProcessStateHandler;
import device.state.ResponseStatus;
import device.state.WeldingResponse;
import app.easyimage.util.AppUtils;
import app.welding.DeviceLogProcessor;

public class ResponseProcessingState extends DeviceState {
    public ProcessStateHandler parser;
    public WeldingResponse parsedStep;

    public ResponseProcessingState(DeviceStateListener listener) {
        super(listener);
    }

    @Override
    public void start() {
        // Reset before super.start() so the restarted queue never sees a handler from an earlier
        // run.
        this.parsedStep = null;
        this.parser = new ProcessStateHandler(null);
        super.start();
    }


    /**
     * A null or Finished step pauses the queue, any other step queues its command; the listener is
     * advanced in both cases.
     */
    public final void handleStep(WeldingResponse step) {
        // check the step
        if (step == null
                || step.status == ResponseStatus.Finished
        ) {
            messageQueue.pause();

        } else {
            messageQueue.pending.add(step.command);
        }
        listener.onNextStep();
    }

    @Override
    public void onResponse(ResponseIndex index) {
        // Responses arriving before start() are not parsed, as with statuses.
        if (this.parser == null) return;
        // The handler turns the index response into the next step, which may be null.
        parsedStep = parser.onMessage(index);
        handleStep(parsedStep);
    }

    @Override
    public void onReport(DeviceReportResponse report) {
        WeldingResponse response = null;
        DeviceLogProcessor logProcessor = new DeviceLogProcessor();
        // The checksum decides between handing the report on and requesting it again.
        if (report.verifyIntegrity()) {

            logProcessor.processDeviceLog(report, null);
            this.listener.onNextStep();

            // A good report resets the retry count, so later reports get the full retry budget.
            this.parser.retryCount = 0;

            response = new WeldingResponse(new ModeCommand6());

        } else {
            this.parser.retryCount = this.parser.retryCount + 1;
            // With maxRetries 3, the first and second bad reports are requested again and the
            // third moves on with ModeCommand6.
            if (this.parser.retryCount >= this.parser.maxRetries) {
                response = new WeldingResponse(new ModeCommand6(), AppUtils.getLocalizedString("could_not_get_protocol_getting_next_one", new String[0]), ResponseStatus.Continue);
            } else {
                // ModeCommand35 is sent when the handler has no active protocol, ModeCommand3 when
                // it has one.
                if (!this.parser.protocolActive) {
                    response = new WeldingResponse(new ModeCommand35());
                } else {
                    response = new WeldingResponse(new ModeCommand3());
                }
            }
            if (response.status == ResponseStatus.Finished) {
                logProcessor.processDeviceLog(report, null);
            }
        }

        // Reached in both branches, so a valid report advances the listener here, once above and
        // again in handleStep.
        this.listener.onNextStep();
        handleStep(response);
    }

    @Override
    public void onNotify(DeviceStatus deviceStatus) {
        this.lastStatus = deviceStatus;

        // Statuses arriving before start() only update lastStatus.
        if (this.parser != null) {
            parsedStep = parser.handle(deviceStatus);
            handleStep(parsedStep);
        }


    }
}
