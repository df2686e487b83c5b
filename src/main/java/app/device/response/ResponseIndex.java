/*
 * Reads the response index as the trimmed integer in the third ';'-separated field of a device
 * message.
 */
package app.device.response;

/**
 * Represents the device response index
 */
public class ResponseIndex {
    public int value;

    public ResponseIndex(String message) {
        String[] components = message.split(";");
        value =
                Integer.valueOf(components[2].trim());
    }
}
