/*
 * Shelter options recorded on a protocol, with numeric codes. Deactivated is 0 and is Protocol's
 * default.
 */
package app.model;

public enum ShelterType {

    Deactivated(0),
    None(1),
    Umbrella(2),
    Tent(3),
    TentWithHeating(4),
    Indoor(5);

    public int code;

    ShelterType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
