/*
 * Device state tied to one protocol request: the request's welding profile sets the queue timeout,
 * and saveRequest stores the protocol through the DAO and then advances the listener.
 */
package app.device.state;

import app.data.ProtocolDao;
import app.model.Protocol;
import app.welding.AppContainer;

public class DeviceRequestState extends DeviceState {
    public final Protocol request;

    public DeviceRequestState(DeviceStateListener listener, Protocol request) {
        super(listener);
        this.request = request;
        // With a null request the inherited 1000 ms timeout stays.
        if (this.request != null) {
            this.timeoutMs = request.weldingProfile.settings.tioCommandDelay;
        }
    }


    public void saveRequest() {
        ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).saveProtocol(this.request);
        this.listener.onNextStep();
    }
}
