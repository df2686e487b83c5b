/*
 * Weather options recorded on a protocol, with numeric codes. Deactivated is 0 and is Protocol's
 * default.
 */
package app.model;

public enum WeatherCondition {

    Deactivated(0),
    None(1),
    Sunny(2),
    Dry(3),
    Wet(4),
    Windy(5);

    public int code;

    WeatherCondition(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
