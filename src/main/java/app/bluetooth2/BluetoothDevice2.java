/*
 * Abstract Bluetooth backend that BluetoothManager drives for scanning, connecting, listing
 * devices and reporting state. The BluetoothManager constructor fills in the manager field.
 */
package app.bluetooth2;

import java.util.List;

public abstract class BluetoothDevice2 {

    public BluetoothManager manager;

    public abstract void startScan();
    public abstract boolean reconnect(String address);
    public abstract void connect(DeviceInfo i);
    public abstract List<DeviceInfo> getDevices();
    public abstract boolean isConnected();
    public abstract void refresh();
    public abstract void stopScan();

    public abstract DeviceInfo getCurrentDevice();

}
