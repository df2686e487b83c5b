/*
 * Decides the commission step: for each DeviceStatus it returns the next command or a user
 * message, chosen by the device's state ordinal. The device must first acknowledge mode 6 with
 * response 6, which onMessage records by clearing commissionPending. Only then is mode 30 sent
 * with the machine code, plus the rounded temperature when the barcode is valid. The ready flag
 * comes from the base update and gates most branches. When no branch produces a response, a
 * fallback picks either a message or Finished.
 */
package device.state;

import static app.easyimage.util.AppUtils.getLocalizedString;

import app.device.response.ResponseIndex;
import app.device.response.status.DeviceErrorCode;
import app.device.response.status.DeviceStatus;
import app.device.response.status.ResponseType;
import app.logging.Logger;
import app.model.Protocol;

import device.command.ModeCommand3;
import device.command.ModeCommand6;
import device.command.ModeCommand7;
import device.command.ParameterCommand30;
import device.command.ValueCommand32;

public class CommissionStateHandler extends StateHandler {

	/**
	 * Stays true until onMessage sees response index 6; while it is true, contact with no error
	 * resends mode 6 instead of mode 30.
	 */
	public boolean commissionPending;
	
	public CommissionStateHandler(Protocol protocol) {
		super(protocol);
		commissionPending = true; // true until the device confirms response 6
	}
	
	/**
	 * Only index 6 has an effect, and only the first time it arrives; other indices are ignored.
	 */
	public void onMessage(ResponseIndex responseIndex) {
		switch(responseIndex.value) {
		case 6:
		{
			if (commissionPending)
			{
				Logger.instance.log("", "Skip commission number step was confirmed by device");
				commissionPending = false;
			}
		}
		}
	}
	
	@Override
	public WeldingResponse decide(DeviceStatus status) {
		WeldingResponse response = null;
		ResponseType state = status.state;
		DeviceErrorCode error = status.error;
		boolean hasContact = status.hasContact;

		// When every identifying protocol field is present and the device matches, the step is
		// done whatever the device state.
		if (protocol.machineCode != null && protocol.fittingManufacturer != null && protocol.fittingType != null && protocol.fittingCaliber != null && ready)
		{
			return new WeldingResponse(ResponseStatus.Finished);
		}
		
		// cases are the ordinals of the device state
		switch(state.ordinal()) {
		case 0:
			{
				response = new WeldingResponse(new ModeCommand7());
				break;
			}
		case 1: {
				if (!ready)
				{
					// The device doesn't match the protocol yet, so the protocol identifier is
					// sent with mode 32.
					response = new WeldingResponse(new ValueCommand32(protocol.weldingProtocolIdentifier));
				}
				else if (!hasContact && error == DeviceErrorCode.NoContact)
				{
					response = new WeldingResponse(getLocalizedString("connect_fitting"), ResponseStatus.NeedsUserActionBeforeContinue);
				}
				else if (hasContact && error == DeviceErrorCode.NoErrorOrMaintenance)
				{
					// have to check that we already disabled the step "enter commission number"
					if (commissionPending)
					{
						Logger.instance.log("", "Waiting to skip commission number step");
						response = new WeldingResponse(new ModeCommand6(), null, ResponseStatus.Continue);
					}
					else
					{
						// A valid barcode adds the rounded temperature as mode 30's number;
						// otherwise mode 30 carries only the machine code.
						if (protocol.hasValidBarcode()) {
						    response = new WeldingResponse(
						    	new ParameterCommand30(protocol.machineCode, protocol.getRoundedTemperature()), 
						    	null, 
						    	ResponseStatus.Finished);
						} else {
						    response = new WeldingResponse(new ParameterCommand30(this.protocol.machineCode), null, ResponseStatus.Finished);
						}
					}
				}
				else if (error == DeviceErrorCode.ContactError)
				{
					// on a contact error only a valid barcode finishes the step
				    if (protocol.hasValidBarcode()) {
				        // Without a valid barcode this leaves response null; ready is true here,
				        // so the fallback returns Finished or asks for fitting data.
				        response = new WeldingResponse(
				        	new ParameterCommand30(protocol.machineCode, protocol.getRoundedTemperature()), 
				        	null, 
				        	ResponseStatus.Finished);
				    }
				}
				else if (error != DeviceErrorCode.NoErrorOrMaintenance
						&& error != DeviceErrorCode.NoContact
						&& error != DeviceErrorCode.UnderVoltage)
				{
					response = new WeldingResponse(getLocalizedString("fix_error") + error.toString(), ResponseStatus.NeedsUserActionBeforeContinue);
				}
				else if (error == DeviceErrorCode.UnderVoltage) {
					// Under voltage sends mode 7 together with the error text shown to the user.
					response = new WeldingResponse(new ModeCommand7(), 
							getLocalizedString("fix_error") + error.toString(), 
							ResponseStatus.NeedsUserActionBeforeContinue);
				}
				// Unmatched combinations, such as no contact with no error, leave response null
				// for the fallback below.
				break;
			}
		case 2:
			{
				// While not ready, ordinals 2 and 3 send mode 7; once ready, the fallback decides.
				if (!ready)
				{
					response = new WeldingResponse(new ModeCommand7());
				}
				break;
			}
		case 3:
			{
				if (!ready)
				{
					response = new WeldingResponse(new ModeCommand7());
				}
				break;
			}
		case 6: {
				// Ordinal 6 sends mode 3 and asks the user to reconnect the fitting.
				response = new WeldingResponse(new ModeCommand3(), getLocalizedString("reconnect_fitting"), ResponseStatus.NeedsUserActionBeforeContinue);
				break;
			}
		default:
			break;
		}
		
		// This fallback always assigns a response, so decide here never returns null. Not ready
		// means another process is running; ready with complete fitting data means done.
		if (response == null)
		{
			if (!ready)
			{
				response = new WeldingResponse(getLocalizedString("another_welding_process_already_running"), ResponseStatus.NeedsUserActionBeforeContinue);
			}
			else
			{
				if (protocol.fittingManufacturer == null || protocol.fittingType == null || protocol.fittingCaliber == null)
				{
					response = new WeldingResponse(getLocalizedString("fitting_data_missing_restart_welding_device"), ResponseStatus.NeedsUserActionBeforeContinue);
				}
				else
				{
					response = new WeldingResponse(ResponseStatus.Finished);
				}
			}
		}

		return response;
	}
}
