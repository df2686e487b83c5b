/*
 * A manufacturer subclass that adds nothing, so it keeps the base display name.
 */
package app.device.manufacturer;

public class DefaultManufacturer extends Manufacturer {

}
