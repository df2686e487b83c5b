/*
 * Drives a commissioning exchange with a device. Each status notification goes to a
 * CommissionStateHandler, and the step it returns decides whether the shared message queue pauses,
 * whether a message is shown through processStep, and whether the step's command is queued and
 * sent at once. Detail responses copy the fitting fields onto the request and save it before the
 * next queued message is sent.
 */
package app.flow.control;

import app.device.response.ResponseIndex;
import app.device.response.status.DeviceDetails;
import app.device.response.status.DeviceStatus;
import device.state.CommissionStateHandler;
import app.device.state.DeviceRequestState;
import app.device.state.DeviceStateListener;
import device.state.ResponseStatus;
import device.state.WeldingResponse;
import app.model.Protocol;

public class StepController extends DeviceRequestState {
    public final CommissionStateHandler processor;

    public StepController(Protocol request, DeviceStateListener listener) {
        super(listener, request);
        processor = new CommissionStateHandler(request);
    }

    @Override
    public void onResponse(ResponseIndex index) {
        processor.onMessage(index);
        messageQueue.sendNow();
    }

    @Override
    public void onResponse(DeviceDetails details) {
        request.fittingManufacturer = details.type;
        request.fittingType = details.label;
        request.fittingCaliber = details.description;
        saveRequest();
        messageQueue.sendNow();
    }

    @Override
    public void onNotify(DeviceStatus deviceStatus) {
        lastStatus = deviceStatus;
        WeldingResponse step = processor.handle(deviceStatus);

        // Finished does not pause the queue, but unlike Continue it does not reach the sendNow
        // call below.
        if (step.status == ResponseStatus.Continue || step.status == ResponseStatus.Finished) {
        } else {
            messageQueue.pause();
        }

        if (step.message != null) {
            processStep(step);
        }

        // A step that needs user action keeps its command out of the queue.
        if (step.status != ResponseStatus.NeedsUserActionBeforeContinue) {
            if (step.command != null) {
                messageQueue.pending.add(step.command);
            }
        }

        saveRequest();

        if (step.status == ResponseStatus.Continue) {
            messageQueue.sendNow();
        }
    }
}
