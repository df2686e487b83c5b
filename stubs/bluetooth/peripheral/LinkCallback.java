// Stand-in for the connection callback of the Bluetooth LE serial SDK (package bluetooth.peripheral).
// app.bluetooth.BluetoothConnection implements it; the factory, peripherals and links call it on
// the main thread.
package bluetooth.peripheral;

public interface LinkCallback {

    /** A peripheral was seen for the first time while scanning. */
    void onPeripheralFound(Peripheral peripheral);

    /** The link is up and its serial channel is open. */
    void handleRequest(GattLink link);

    void onConnectFailed(GattLink link, String error);

    void onDisconnected(GattLink link, String error);

    /** Bytes that arrived from the peripheral, in the order they came. */
    void parseIncomingData(GattLink link, byte[] data);

    void onBytesReceived(GattLink link, int size);

    void onBytesProgress(GattLink link, int progress, int size);

    void onBytesSent(GattLink link, int size);
}
