package app.device.response;

import app.logging.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Represents the device weld protocol response
 */
public class DeviceReportResponse {
    public final String raw;
    public final String protocolId;
    public boolean hasError = false;
    public int actualTime = 0;
    public int nominalTime = 0;
    public String model;
    @Nullable
    public String deviceMode;

    /**
     * Parses a ';'-separated report. Fields 3 and 5 and the hasError field are required, so a
     * shorter message throws. Failures on mode, time flag and time count are only logged and leave
     * the defaults.
     */
    public DeviceReportResponse(@NotNull String message) {
        raw = message;
        String[] components = message.split(";");
        protocolId = components[3];
        model = components[5];
        // More than 100 fields means the extended layout, where hasError, actualTime and nominalTime
        // sit four places later (37/36/35 instead of 33/32/31).
        if (components.length > 100) {
            hasError = !components[37].trim().isEmpty();
        } else {
            hasError = !components[33].trim().isEmpty();
        }
        try {
            this.deviceMode = components[26].trim();
        } catch (Exception e) {
            Logger.instance.log("", "Error parsing device mode");
            Logger.instance.log("", e.getMessage());
        }
        try {
            // The field is not trimmed, so surrounding spaces make parsing fail and actualTime stays
            // 0.
            actualTime = Integer.parseInt(components[isExtended(components) ? 36 : 32]);
        } catch (Exception e) {
            Logger.instance.log("", "Error parsing is-time");
            Logger.instance.log("", e.getMessage());
        }

        try {
            nominalTime = Integer.parseInt(components[isExtended(components) ? 35 : 31]);
        } catch (Exception e) {
            Logger.instance.log("", "Error parsing is-time");
            Logger.instance.log("", e.getMessage());
        }
        if (this.model != null)
            this.model = this.model.trim();

    }

    public final boolean isExtended(String[] components) {
        return (components.length > 100);
    }

    @Override
    public String toString() {
        return "DeviceReportResponse: " + this.raw;
    }

    /**
     * Verifies the last part of the protocol bytes for integrity.
     *
     * @return true if the checksum in the last field matches the payload
     */
    public boolean verifyIntegrity() {
        // Step 1 get all ";" separated fields
        String[] fields = this.raw.split(";");

        // Step 2 get the fields that need to be summed
        StringBuilder reversedPayload = new StringBuilder(this.raw);
        reversedPayload = reversedPayload.reverse();
        String reversedPayloadS = reversedPayload.toString();
        // A trailing ';' skips one extra separator, so "a;b;280;" yields the same payload "a;b;".
        // split drops the trailing empty field, so the last field is still "280".
        int lastIndexFields = this.raw.length();
        int remainingFieldsForSum = 0;
        if (this.raw.endsWith(";")) {
            remainingFieldsForSum = 1;
        }

        int indexOfLastSCC = reversedPayloadS.indexOf(";", 0);
        while (remainingFieldsForSum-- > 0 && indexOfLastSCC != -1) {
            indexOfLastSCC = reversedPayloadS.indexOf(";", indexOfLastSCC + 1);
        }
        lastIndexFields = lastIndexFields - indexOfLastSCC;
        // With no ';' in raw the substring end is past the length and this throws.
        String payload = raw.substring(0, lastIndexFields);

        // Step 3: calculate sum
        String receivedSum = fields[fields.length - 1];

        int sum = 0;
        for (int i = 0; i < payload.length(); i++) {
            char currentChar = payload.charAt(i);
            int charCode = (int) currentChar;

            // The characters 0x02, 0x22 and 0x11–0x13, and any value of 128 or above, add nothing
            // to the sum.
            boolean takeIntoAccount =
                    currentChar != 0x02
                            && currentChar != 0x22
                            && currentChar != 0x11
                            && currentChar != 0x12
                            && currentChar != 0x13
                            && charCode < 128;

            sum += (takeIntoAccount ? charCode : 0);
        }

        // A sum of zero throws ArithmeticException. A non-numeric last field throws
        // NumberFormatException below.
        int remainder = 150833 % sum;

        // Step 6: compare response
        boolean isValid = true;
        if (remainder != Integer.valueOf(receivedSum).intValue()) {
            isValid = false;
        }
        Logger.instance.log("LOGRESPONSE", "Log integrity: " + isValid);
        return isValid;
    }
}
