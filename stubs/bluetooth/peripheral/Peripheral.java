// Stand-in for the peripheral type of the Bluetooth LE serial SDK (package bluetooth.peripheral),
// which no registry serves. The app only lists peripherals and casts them to DevicePeripheral.
package bluetooth.peripheral;

public interface Peripheral {

    String getAddress();

    String getName();
}
