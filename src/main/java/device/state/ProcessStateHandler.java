/*
 * Drives the protocol transfer. decide maps each device state ordinal to a command, and onMessage
 * reacts to device replies. continueCommand sends mode 35 until protocolActive is set, by reply 6
 * or a first reply 37, and sends mode 37 after that. Setting stopRequested makes the next decide
 * send mode 7 and finish.
 */
package device.state;

import static app.easyimage.util.AppUtils.getLocalizedString;

import app.device.response.ResponseIndex;
import app.device.response.status.DeviceErrorCode;
import app.device.response.status.DeviceStatus;
import app.device.response.status.ResponseType;
import app.model.Protocol;

import device.command.ModeCommand35;
import device.command.ModeCommand37;
import device.command.ModeCommand7;

public class ProcessStateHandler extends StateHandler {

	public boolean stopRequested;
	public int maxRetries = 5;
	public int retryCount;
	public boolean protocolActive = false;
	
	public ProcessStateHandler(Protocol protocol) {
		super(protocol);
	}
	
	/**
	 * Overridden so ready isn't recomputed; no branch in this class reads it.
	 */
	@Override
	public void update(DeviceStatus status)
	{
		// skip the general readiness check
	}

	public final WeldingResponse continueCommand()
	{
		if (!protocolActive)
		{
			return new WeldingResponse(new ModeCommand35());
		}
		else
		{
			return new WeldingResponse(new ModeCommand37());
		}
	}
	
	public WeldingResponse onMessage(ResponseIndex responseIndex) {
		WeldingResponse response = null;
		switch(responseIndex.value) {
		// Example: the first 37 while inactive sets protocolActive and returns mode 37; the next
		// 37 returns Finished.
		case 37: {
			if (!protocolActive)
			{
				protocolActive = true;
				response = continueCommand();
			}
			else
			{
				response = new WeldingResponse(ResponseStatus.Finished);
			}
			break;
		}
		case 6: {
			protocolActive = true;
			response = continueCommand();
			break;
		}
		case 3:
		{
			response = continueCommand();
			break;
		}
		case 7: {
			response = continueCommand();
			break;
		}
		}
		// Indices other than 37, 6, 3 and 7 return null.
		return response;
	}
	
	@Override
	public WeldingResponse decide(DeviceStatus status) {
		
		ResponseType state = status.state;
		DeviceErrorCode error = status.error;
		
		if (stopRequested)
		{
			// Cleared first so one stop request ends the transfer only once.
			stopRequested = false;
			return new WeldingResponse(new ModeCommand7(), getLocalizedString("stopped_import"), ResponseStatus.Finished);
		}
		
		WeldingResponse response = null;
		// cases are the ordinals of the device state
		switch(state.ordinal()) {
		case 0: {
			if (error != DeviceErrorCode.NoErrorOrMaintenance)
			{
				// In ordinal 0, an error still sends mode 7 and also shows the error with a hint
				// to read the device display.
				String errorString = getLocalizedString("observe_display_message") + error;
				response = new WeldingResponse(new ModeCommand7(), errorString, ResponseStatus.NeedsUserActionBeforeContinue);
			}
			else
			{
				response = new WeldingResponse(new ModeCommand7());
			}
			break;
		}
		case 1:
		{
			response = continueCommand();
			break;
		}
		case 2:
		{
			response = new WeldingResponse(new ModeCommand7(), null, ResponseStatus.Continue);
			break;
		}
		case 3:
		{
			response = new WeldingResponse(new ModeCommand7(), null, ResponseStatus.Continue);
		    break;
		}
		case 4:
		{
			// Ordinal 4 ends the transfer with no command and tells the user to try later.
			response = new WeldingResponse(null, getLocalizedString("device_welding_try_later"), ResponseStatus.Finished);
			break;
		}
		case 5:
		{
			response = continueCommand();
			break;
		}
		case 6:
		{
			response = continueCommand();
			break;
		}
		// Other ordinals leave null, which handle turns into a CriticalError response.
		default:
			break;
		}
		
		return response;
	}

}
