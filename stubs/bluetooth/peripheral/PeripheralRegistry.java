// Stand-in for the peripheral registry of the Bluetooth LE serial SDK (package bluetooth.peripheral):
// the peripherals the factory knows, in the order they were first seen, looked up by address.
package bluetooth.peripheral;

import java.util.ArrayList;
import java.util.List;

public class PeripheralRegistry {

    private final List<DevicePeripheral> peripherals = new ArrayList<>();

    public synchronized DevicePeripheral find(String address) {
        if (address == null) {
            return null;
        }
        for (DevicePeripheral p : peripherals) {
            if (address.equalsIgnoreCase(p.getAddress())) {
                return p;
            }
        }
        return null;
    }

    synchronized void add(DevicePeripheral peripheral) {
        peripherals.add(peripheral);
    }

    synchronized DevicePeripheral[] toArray() {
        return peripherals.toArray(new DevicePeripheral[0]);
    }

    /** Drops the peripherals that have no link and no link under way. */
    synchronized void removeDisconnected() {
        for (int i = peripherals.size() - 1; i >= 0; i--) {
            if (peripherals.get(i).getState() == DevicePeripheral.STATE_DISCONNECTED) {
                peripherals.remove(i);
            }
        }
    }
}
