/*
 * Splits a ';'-separated device message and keeps fields 4, 5 and 6 as type, label and
 * description; fewer than seven fields throws.
 */
package app.device.response.status;

public class DeviceDetails {
    public String type;
    public String label;
    public String description;

    public DeviceDetails(String message) {
        String components[] = message.split(";");
        this.type = components[4];
        this.label = components[5];
        this.description = components[6];
    }
}
