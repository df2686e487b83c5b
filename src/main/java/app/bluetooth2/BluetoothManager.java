/*
 * Couples one Bluetooth backend to a single listener. It sends encoded commands to the connected
 * peripheral, switches connections and relays connection events. The constructor writes itself
 * into the backend's manager field and creates the shared ConnectionState. Sending and connecting
 * cast the backend to BluetoothConnection and its connected device to DevicePeripheral, so the
 * backend must be of that kind. Each event handler logs first, then tells the listener, then calls
 * notifyListener, so onDataChanged always arrives last.
 */
package app.bluetooth2;

import app.bluetooth.BluetoothConnection;
import app.logging.Logger;
import device.command.Command;
import bluetooth.peripheral.DevicePeripheral;
import app.text.Localizer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.List;

public class BluetoothManager {

    public BluetoothListener listener;
    public BluetoothDevice2 device;

    public BluetoothManager(BluetoothDevice2 device) {
        this.device = device;
        device.manager = this;
        connectionState = new ConnectionState(this);
    }

    /**
     * Sends only while the backend reports a current device; otherwise it only logs. The command
     * is encoded once for the log and once again for the wire.
     */
    public void sendMessage(Command command) {
        if (device.getCurrentDevice() != null) {
            Logger.instance.log("PFSBLUETOOTHLOG",
                    Localizer.builder("Sending ")
                            .append(command.getClass().getSimpleName())
                            .append(command.encode())
                            .append(" ")
                            .append(Calendar.getInstance().getTime().getTime())
                            .toString());
            // Appends CR LF as a terminator, so an encoding "ABC" goes out as five bytes: A, B, C,
            // CR, LF.
            var text = command.encode() + "\r\n";

            // US-ASCII is a standard charset on every Java platform, so the catch does not fire in
            // practice; any non-ASCII character is replaced by '?'.
            byte[] bytes = null;
            try {
                bytes = text.getBytes("US-ASCII");
            } catch (UnsupportedEncodingException ignore) {
            }

            // The write also needs the backend's connected peripheral. If that is null, the
            // command is dropped without a log, and write errors are only printed.
            var connectedDevice = ((BluetoothConnection) device).getConnectedDevice();
            if (connectedDevice != null) {
                try {
                    ((DevicePeripheral)connectedDevice).getGatt().write(bytes);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Logger.instance.log("PFSBLUETOOTHLOG",
                    Localizer.builder("Not Sending because no connected device")
                            .append(command.getClass().getSimpleName())
                            .append(command.encode())
                            .append(" ")
                            .append(Calendar.getInstance().getTime().getTime())
                            .toString());
        }
    }

    public final ConnectionState connectionState;

    /**
     * Sends the listener a general change signal, or does nothing when no listener is set.
     */
    public final void notifyListener() {
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    /**
     * Closes any open GATT before the backend connects, so the previous peripheral is released
     * first. Any exception, including a failed cast, is only logged, and in that case the listener
     * is not notified.
     */
    public void connect(DeviceInfo info) {
        try {
            var connection = (BluetoothConnection) this.device;
            // Close the current connection before connecting to another device
            if (connection.getConnectedDevice() != null) {
                try {
                    ((DevicePeripheral) connection.getConnectedDevice()).getGatt().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            this.device.connect(info);
            notifyListener();
        } catch (Exception e) {
            Logger.instance.log("", e.getMessage());
        }
    }

    public DeviceInfo getConnectedDevice() {
        return device.getCurrentDevice();

    }


    /**
     * Logs the error text, then calls the listener's onDisconnected followed by onDataChanged.
     */
    public void onDisconnected(DeviceInfo info, String error) {
        Logger.instance.log("", "Did disconnect from device " + error);
        if (listener != null) {
            listener.onDisconnected();
        }
        notifyListener();
    }

    /**
     * Refreshes the backend and sets the shared connected flag before calling onDeviceConnected,
     * so the listener already sees the updated state; onDataChanged follows.
     */
    public void onConnected(DeviceInfo info) {
        Logger.instance.log("BLUETOOTH", Localizer.builder("Did connect to device").append(info.name).toString());
        device.refresh();
        connectionState.connected = true;
        if (listener != null) {
            listener.onDeviceConnected(info);
        }

        notifyListener();
    }


    /**
     * Returns false when no backend is set instead of failing.
     */
    public boolean isConnected() {
        return device != null && device.isConnected();
    }

    public List<DeviceInfo> getDevices() {
        return device.getDevices();
    }

    /**
     * Only logs and signals a data change; the listener gets no separate failure callback.
     */
    public void onConnectFailed(DeviceInfo info, String error) {
        Logger.instance.log("", "Did fail to connect to device" + error);
        notifyListener();
    }
}
