/*
 * Runs the welding phase. decide picks a command or message for each device state ordinal from one
 * of two tables, chosen by mode. Standard asks the user to confirm, starts welding with mode 6,
 * and after errors requests the protocol with mode 35. It counts consecutive ProtocolTransmission
 * statuses; at protocolCountRequired, waitForProtocol retries with mode 3 until counter reaches
 * maxCount, then sends mode 6 with disconnect set. Reconnecting returns to Standard when a ready
 * device is in ordinal 4 or 5.
 */
package device.state;

import static app.easyimage.util.AppUtils.getLocalizedString;

import app.device.response.ResponseIndex;
import app.device.response.DeviceReportResponse;
import app.device.response.status.DeviceErrorCode;
import app.device.response.status.DeviceStatus;
import app.device.response.status.ResponseType;
import app.model.Protocol;

import device.command.Command;
import device.command.ModeCommand3;
import device.command.ModeCommand35;
import device.command.ModeCommand36;
import device.command.ModeCommand6;
import device.command.ModeCommand7;

public class WeldingStateHandler extends StateHandler {

	/**
	 * Only ordinals 4 and 5 with ready switch this back to Standard.
	 */
	public WeldingMode mode = WeldingMode.Standard;
	
	// retries before giving up and disconnecting
	public int counter;
	/**
	 * Example: when counter reaches 5, retryOrDisconnect disconnects and onMessage finishes on
	 * reply 6.
	 */
	public int maxCount = 5;
	/**
	 * Once set, later errors in ordinal 5 aren't reported again; nothing in this class clears it.
	 */
	public boolean errorReported;
	/**
	 * Toggled by clean reconnecting ordinal 0 so that mode 36 and mode 7 alternate.
	 */
	public boolean stopAcked = false;
	
	// consecutive protocol transmission states before a retry is started
	public int protocolCount = 0;
	/**
	 * Example: the third consecutive ProtocolTransmission status makes protocolCount 3, so
	 * waitForProtocol retries. A retry doesn't reset the count, so each further one retries again.
	 */
	public int protocolCountRequired = 3;
	
	/**
	 * When true, a Welding status returns mode 7 before protocolCount is touched.
	 */
	public boolean weldingActive;
	
	public WeldingStateHandler(Protocol protocol) {
		super(protocol);
	}
	
	/**
	 * Reply 6 finishes the step once the protocol has a device log or retries are exhausted;
	 * otherwise, and for other indices, it returns null.
	 */
	public WeldingResponse onMessage(ResponseIndex responseIndex) {
		WeldingResponse response = null;
		switch(responseIndex.value) {
		case 6:
		{
			if (protocol.hasWeldingDeviceLog() || counter >= maxCount)
			{
				response = new WeldingResponse(getLocalizedString("disconnect_fitting"), ResponseStatus.Finished);
				return response;
			}
			else
			{
				return null;
			}
		}
		}
		return response;
	}
	
	/**
	 * Increments first, so with maxCount 5 the first four calls send mode 3 and the fifth sends
	 * mode 6 with disconnect set.
	 */
	public final WeldingResponse retryOrDisconnect() {
		counter++;
        if (counter >= maxCount) {
        	WeldingResponse retry = new WeldingResponse(new ModeCommand6(), getLocalizedString("could_not_get_protocol_disconnecting"), ResponseStatus.Continue);
        	retry.disconnect = true;
			return retry;
        } else {
			return new WeldingResponse(new ModeCommand3(), null, ResponseStatus.Continue);
        }
	}
	
	/**
	 * Only protocolCount decides here; below the threshold it returns Continue with no command.
	 */
	public final WeldingResponse waitForProtocol(boolean hasContact, DeviceErrorCode error) {
		if (protocolCount >= protocolCountRequired)
		{
	        return retryOrDisconnect();
		}
		else
		{
			return new WeldingResponse(ResponseStatus.Continue);
		}
	}
	
	/**
	 * The first error is reported once with mode 7. After that, or with no error, contact leads to
	 * mode 35, and no contact returns null.
	 */
	public final WeldingResponse handleError(DeviceErrorCode error, boolean hasContact) {
		if (error != DeviceErrorCode.NoErrorOrMaintenance && !errorReported)
		{
			errorReported = true;
			return new WeldingResponse(new ModeCommand7(), getLocalizedString("error_enumerate") + error.toString(), ResponseStatus.Continue);				
		}
		else if (hasContact)
		{
			return new WeldingResponse(new ModeCommand35());
		}
		
		return null;
	}
	
	/**
	 * Returns mode 6 with Continue whatever the report holds.
	 */
	public WeldingResponse errorResponse (DeviceReportResponse report) {
		WeldingResponse response = new WeldingResponse(new ModeCommand6(), null, ResponseStatus.Continue);
		return response;
	}
	
	/**
	 * With an error only a message is returned and no command is sent; with no error, mode 36 is
	 * sent.
	 */
	public final WeldingResponse weldingError (DeviceErrorCode error) {
		WeldingResponse response;
		if (error != DeviceErrorCode.NoErrorOrMaintenance)
		{
			response = new WeldingResponse(getLocalizedString("error_during_welding") + error.toString(), ResponseStatus.Continue);
		}
		else
		{
			response = new WeldingResponse(new ModeCommand36());
		}
		return response;
	}
	
	@Override
	public WeldingResponse decide(DeviceStatus status) {
		ResponseType state = status.state;
		DeviceErrorCode error = status.error;
		boolean hasContact = status.hasContact;
		
		if (weldingActive && status.state == ResponseType.Welding)
		{
			return new WeldingResponse(new ModeCommand7(), null, ResponseStatus.Continue); // welding is running, keep the current state
		}
		
		// Any other state resets the streak, so only uninterrupted transmission statuses count.
		if (status.state == ResponseType.ProtocolTransmission)
		{
			protocolCount ++;
		}
		else
		{
			protocolCount = 0;
		}
		
		WeldingResponse response = null;
		if (mode == WeldingMode.Standard)
		{
			// cases are the ordinals of the device state
	        switch (state.ordinal()) {            
	            case 0: {
	            	response = new WeldingResponse(null, getLocalizedString("restart_device_and_try_again"), ResponseStatus.NeedsUserActionBeforeContinue);
	                break;
	            }
	            case 1:
	            {
	            	// A real error requests the protocol with mode 35; no error, or a null error,
	            	// ends the step with a restart message.
	            	if (error != null && error != DeviceErrorCode.NoErrorOrMaintenance)
	            	{
	            		response = new WeldingResponse(new ModeCommand35(), null, ResponseStatus.Continue);
	            	} else {
	            		response = new WeldingResponse(
	            				null, 
	            				getLocalizedString("restart_device_and_try_again"),
	            				ResponseStatus.Finished);
	            	}
	                break;
	            }
	            case 2: {
	            	if (hasContact) {
			            if (error == DeviceErrorCode.NoErrorOrMaintenance) {
			            	// The confirmation message includes the fitting manufacturer, caliber,
			            	// type and timeout; mode 6 is sent only after the user confirms.
			            	String message = getLocalizedString("do_you_want_to_start_welding", protocol.fittingManufacturer, protocol.fittingCaliber, protocol.fittingType, protocol.timeoutSeconds);
			            	response = new WeldingResponse(new ModeCommand6(), message, ResponseStatus.NeedsUserActionBeforeContinue);
			            	response.awaitingConfirmation = true;
			            } else {	            	
			                response = new WeldingResponse(getLocalizedString("fix_error") + error.toString(), ResponseStatus.CriticalError);
			            }
	            	} else {
	            		response = new WeldingResponse(getLocalizedString("impossible_state"), ResponseStatus.CriticalError);
	            	}
	                break;
	            }
	            case 3: {
	            	if (!hasContact) {
	            		response = new WeldingResponse(getLocalizedString("impossible_state"), ResponseStatus.NeedsUserActionBeforeContinue);
	            	} else if (error != DeviceErrorCode.UnderVoltage) {
	                	Command startCommand = new ModeCommand6();
	                	// Unlike the confirmation command in ordinal 2, the start command is
	                	// flagged to expect a reply.
	                	startCommand.expectsReply = true;
	                	response = new WeldingResponse(startCommand);
	                } else {
	                    // Under voltage in ordinal 3 sends mode 7 and is treated as critical.
	                    response = new WeldingResponse(new ModeCommand7(),
	                    	getLocalizedString("fix_error") + error.toString(),
	                    	ResponseStatus.CriticalError);
	                }
	                break;
	            }
	            case 4: {
	                response = weldingError(error);
	                break;
	            }
	            case 5: {
	                response = handleError(error, hasContact);
	                break;
	            }
	            case 6: {
	                response = waitForProtocol(hasContact, error);
	                break;
	            }
			default:
				break;
	        }
		}
		else // reconnecting mode
		{
	        switch (state.ordinal()) {            
	            case 0: {
	            	if (error != DeviceErrorCode.NoErrorOrMaintenance)
	            	{
	                    response = new WeldingResponse(new ModeCommand7(),
	                        	getLocalizedString("error_enumerate") + error.toString(),
	                    	ResponseStatus.Continue);
	            	} else {
	            		// With no error, successive ordinal 0 statuses alternate mode 36 and mode
	            		// 7, starting with 36.
	            		if (stopAcked) {
	            			stopAcked = false;
		                    response = new WeldingResponse(new ModeCommand7(), null, ResponseStatus.Continue);

	            		} else {
	            			stopAcked = true;
		                    response = new WeldingResponse(new ModeCommand36(), null, ResponseStatus.Continue);
	            		}
	            	}
	                break;
	            }
	            case 1: {
	                response = new WeldingResponse(new ModeCommand35(), null, ResponseStatus.Continue);
	                break;
	            }
	            case 2: {
	                response = new WeldingResponse(null,
	                		getLocalizedString("welding_finished_before"),
	                		ResponseStatus.Finished);
	                break;
	            }
	            case 3: {
	                response = new WeldingResponse(null,
	                		getLocalizedString("welding_finished_before"),
	                		ResponseStatus.Finished);
	                break;
	            }
	            case 4: {
	            	// Ready means this is the protocol's own weld, so it is handled as in Standard
	            	// ordinal 4; otherwise another process is running.
	            	if (ready) {
		                mode = WeldingMode.Standard;
		                response = weldingError(error);
	            	} else {
		                response = new WeldingResponse(
		                		getLocalizedString("other_welding_process_runnning_will_stop"),
		                		ResponseStatus.Finished);
	            	}
	                break;
	            }
	            case 5: {
	            	// When not ready, response stays null, which handle reports as CriticalError.
	            	if (ready) {
		                mode = WeldingMode.Standard;
		                response = handleError(error, hasContact);
	            	}
	                break;
	            }
	            case 6: {
	                response = waitForProtocol(hasContact, error);
	                break;
	            }
			default:
				break;
	        }
		}

		// Unmatched ordinals and null branches return null; StateHandler.handle turns that into a
		// CriticalError response.
		return response;
	}
}
