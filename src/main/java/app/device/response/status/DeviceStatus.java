/*
 * Parses a ';'-separated status notification from the device into header, error code, state,
 * contact flag, voltage, current and fusion and elapsed times. A message needs at least 13 fields,
 * and a non-numeric field among the error, state, time, voltage or current values makes the
 * constructor throw. matchesRequest links a status to a protocol request by comparing the header
 * with the request's identifier.
 */
package app.device.response.status;

import app.logging.Logger;
import app.model.Protocol;

/**
 * Encapsulates the Device Status response.
 */
public class DeviceStatus {

    public String header;

    /**
     * Left null when field 4 is not one of the codes 1 to 7.
     */
    public ResponseType state;
    /**
     * Null when the code in field 3 has no DeviceErrorCode constant.
     */
    public DeviceErrorCode error;
    public int elapsedTime;
    public int fusionTime;
    public boolean hasContact = false;
    public double voltage;
    public double current;

    public DeviceStatus(String message) {
        String[] components = message.split(";");
        this.header = components[0];
        // Field 3 is trimmed before parsing, but the state, time, voltage and current fields are
        // not, so surrounding spaces in them throw.
        int errorCode = Integer.parseInt(components[3].trim());
        try {
            this.error = DeviceErrorCode.fromCode(errorCode);
        } catch (Exception e) {
            Logger.instance.log("", "Error in Status Response Error Parsing:" + e.getLocalizedMessage());
        }
        int stateCode = Integer.parseInt(components[4]);

        // Codes 1 to 7 map in order onto the ResponseType constants, e.g. 5 gives Welding; any
        // other code leaves state unset.
        if (stateCode == 1)
            this.state = ResponseType.DisplayInfo;
        else if (stateCode == 2)
            this.state = ResponseType.InputFittingCode;
        else if (stateCode == 3)
            this.state = ResponseType.ShowFittingDataStart;
        else if (stateCode == 4)
            this.state = ResponseType.PipesModifiedConfirmation;
        else if (stateCode == 5)
            this.state = ResponseType.Welding;
        else if (stateCode == 6)
            this.state = ResponseType.WeldingFinished;
        else if (stateCode == 7)
            this.state = ResponseType.ProtocolTransmission;

        // A trimmed "0" in field 5 means contact; any other value, " 1" included, means no
        // contact.
        this.hasContact = components[5].trim().equals("0");


        String sFusionTime = components[11];
        String sElapsedTime = components[12];
        if (sFusionTime != null)
            this.fusionTime = Integer.parseInt(sFusionTime);
        if (sElapsedTime != null)
            this.elapsedTime = Integer.parseInt(sElapsedTime);

        String sVoltage = components[9];
        if (sVoltage != null)
            this.voltage = Double.parseDouble(sVoltage);

        String sCurrent = components[10];

        if (sCurrent != null)
            this.current = Double.parseDouble(sCurrent);
    }

    /**
     * Checks if the response matches the request type.
     *
     * @param request the request associated with the response
     * @return true if the response is the correct type, false otherwise
     */
    public boolean matchesRequest(Protocol request) {
        // Drops the first two characters of the header before comparing, so a header "XY123"
        // matches the identifier "123"; a header shorter than two characters throws.
        if (this.header != null)
            return request.weldingProtocolIdentifier.equals(this.header.substring(2));
        else
            return false;
    }

    @Override
    public String toString() {
        return "STATE: DeviceStatus:" + this.state + " DeviceError:" + this.error + " HasContact:" + this.hasContact;
    }
}
