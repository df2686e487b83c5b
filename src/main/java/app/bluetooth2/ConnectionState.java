/*
 * Shared connection flag and text buffer, created once per BluetoothManager with a reference back
 * to it.
 */
package app.bluetooth2;

public class ConnectionState {

    public ConnectionState(BluetoothManager manager) {
        this.manager = manager;
    }

    public final BluetoothManager manager;
    public boolean connected;

    public String buffer = "";
}
