/*
 * A manufacturer subclass that overrides the base display name with its own fixed string.
 */
package app.device.manufacturer;

public class PlassonManufacturer extends Manufacturer {

    @Override
    public String getName() {

        return "Acme-Weldbox";
    }
}
