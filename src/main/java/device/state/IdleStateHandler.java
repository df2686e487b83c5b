/*
 * Handler that answers every status with mode 33 and overrides update to do nothing, so ready
 * keeps its default of false.
 */
package device.state;

import app.device.response.status.DeviceStatus;
import app.model.Protocol;

import device.command.ModeCommand33;

public class IdleStateHandler extends StateHandler {

	public IdleStateHandler(Protocol protocol) {
		super(protocol);
	}

	@Override
	public void update(DeviceStatus status)
	{
		// skip the general readiness check
	}
	
	@Override
	public WeldingResponse decide(DeviceStatus status) {
		return new WeldingResponse(new ModeCommand33());
	}
}
