/*
 * Base for the phase handlers. handle calls update, which sets ready from whether the status
 * matches the protocol, then the subclass's decide, then logs both the status and the response. A
 * null decision is replaced by a CriticalError response that names the state, contact and error
 * code, so handle never returns null.
 */
package device.state;

import app.device.response.status.DeviceStatus;
import app.logging.Logger;
import app.model.Protocol;

public abstract class StateHandler {

	public boolean ready;
	public Protocol protocol;
	
	public StateHandler(Protocol protocol) {
		this.protocol = protocol;
	}
	
	/**
	 * Checks whether the device state matches this protocol
	 */
	public void update(DeviceStatus status)
	{
		this.ready = status.matchesRequest(protocol);
	}
	
	public WeldingResponse handle(DeviceStatus status)
	{
		update(status);
		WeldingResponse response = decide(status);
		if (response == null)
		{
			response = new WeldingResponse(new StringBuilder("Unknown state, canceled welding: Device Status: ")
					.append(status.state)
					.append(" HasFittingContact:")
					.append(status.hasContact)
					.append(" errorCode:")
					.append(status.error)
					.toString(), ResponseStatus.CriticalError);
		}
		
		Logger.instance.log("", status.toString());
		Logger.instance.log("", response.toString());
		
		return response;
	}
	
	public abstract WeldingResponse decide(DeviceStatus status);
}
