package app.device.manufacturer;

/**
 * Base manufacturer with the default display name.
 */
public class Manufacturer {

    /**
     * Display name used unless a subclass overrides it.
     */
    public String getName() {
        return "Weldline Suite";
    }
}
