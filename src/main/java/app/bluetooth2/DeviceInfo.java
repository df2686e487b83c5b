/*
 * Plain data for one Bluetooth device: its name, address, connection flag and bonding flag.
 */
package app.bluetooth2;

public class DeviceInfo {

    public String name;
    public boolean connected;
    public String address;

    public boolean bonded;
}
