// Stand-in for the LE peripheral of the Bluetooth LE serial SDK (package bluetooth.peripheral),
// which no registry serves: one remote android.bluetooth device, its link state and its GattLink.
package bluetooth.peripheral;

import android.bluetooth.BluetoothDevice;

import java.io.IOException;

public class DevicePeripheral implements Peripheral {

    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    /** Set while a connect request of the app is open on this peripheral. */
    public boolean active;

    final GattFactory factory;
    final BluetoothDevice device;
    String name;
    volatile int state = STATE_DISCONNECTED;
    private GattLink link;

    DevicePeripheral(GattFactory factory, BluetoothDevice device, String name) {
        this.factory = factory;
        this.device = device;
        this.name = name;
    }

    @Override
    public String getAddress() {
        return device.getAddress();
    }

    @Override
    public String getName() {
        return name;
    }

    /** STATE_DISCONNECTED, STATE_CONNECTING or STATE_CONNECTED (serial channel open). */
    public int getState() {
        return state;
    }

    /**
     * Opens a link; the listener hears handleRequest once the serial channel is open, or
     * onConnectFailed. A peripheral that is already linked keeps its link.
     */
    public void connect(LinkCallback listener) throws IOException {
        if (state != STATE_DISCONNECTED && link != null) {
            link.setListener(listener);
            return;
        }
        active = true;
        link = new GattLink(this, listener);
        state = STATE_CONNECTING;
        if (!link.open()) {
            state = STATE_DISCONNECTED;
            active = false;
            throw new IOException("Could not connect to " + getAddress());
        }
    }

    /** The current link, or null before the first connect. */
    public GattLink getGatt() {
        return link;
    }
}
