/*
 * Sources for a protocol's location, each with a numeric code. Deactivated is 0 and is Protocol's
 * default.
 */
package app.model;

public enum LocationSource {

    Deactivated(0),
    GPS(1),
    Network(2),
    Bluetooth(3);

    public int code;

    LocationSource(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
