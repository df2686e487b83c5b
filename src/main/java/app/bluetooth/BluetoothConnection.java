/*
 * Bridges the GattFactory peripheral layer to the BluetoothDevice2 interface. Peripherals from
 * GattFactory.instance become DeviceInfo records, connect and reconnect look them up by address,
 * and link callbacks go to the inherited manager. Incoming bytes collect in the manager's shared
 * ConnectionState buffer. They are split into CR LF terminated messages, sorted into status, log,
 * fitting response or ack, and handed to the manager's listener. The constructor initialises
 * GattFactory with the context, and the lookups here read GattFactory.instance.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import app.bluetooth2.BluetoothDevice2;
import app.bluetooth2.BluetoothListener;
import app.bluetooth2.ConnectionState;
import app.bluetooth2.DeviceInfo;
import app.device.response.ResponseIndex;
import app.device.response.DeviceReportResponse;
import app.device.response.status.DeviceDetails;
import app.device.response.status.DeviceStatus;
import app.logging.Logger;
import app.text.Localizer;
import bluetooth.peripheral.DevicePeripheral;
import bluetooth.peripheral.GattFactory;
import bluetooth.peripheral.GattLink;
import bluetooth.peripheral.LinkCallback;
import bluetooth.peripheral.Peripheral;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Throughout this class, peripheral state 1 is reported as bonded and state 2 as connected, and
 * the same state 2 test picks the current device.
 */
public class BluetoothConnection extends BluetoothDevice2 implements LinkCallback {

    public BluetoothConnection(Context context) {
        // The context is only handed to GattFactory.init and is not kept by this object.
        GattFactory.init(context);
    }

    /**
     * Builds the info for a peripheral and clears its active flag.
     */
    public final DeviceInfo toDeviceInfo(Peripheral peripheral) {

        DeviceInfo info = new DeviceInfo();
        // Every peripheral is cast to DevicePeripheral, so any other Peripheral type throws
        // ClassCastException here and in the other methods.
        info.address = ((DevicePeripheral) peripheral).getAddress();
        info.name = ((DevicePeripheral) peripheral).getName();
        info.bonded = ((DevicePeripheral) peripheral).getState() == 1;
        info.connected = ((DevicePeripheral) peripheral).getState() == 2;
        ( (DevicePeripheral) peripheral).active = false;

        return info;
    }

    /**
     * @return The info of the device marked as connected, or null
     */
    @Override
    public DeviceInfo getCurrentDevice() {

        // Takes the first peripheral in state 2, then returns its entry from a fresh getDevices
        // list, matched by address. If the state changed between the two reads, nothing matches,
        // so the mismatch is logged and null is returned.
        Peripheral peripheral = getConnectedDevice();

        if (peripheral != null) {

            // getDevices also clears the active flag of every known peripheral.
            for (DeviceInfo device : getDevices()) {

                if (device.address.equals(((DevicePeripheral)peripheral).getAddress()) && ((DevicePeripheral)peripheral).getState() == 2)
                    return device;
            }

            Logger.instance.log("BLUETOOTH", "Unknown device marked as connected");
        }

        return null;
    }

    /**
     * @return The list containing the info of all peripherals known to the factory
     */
    @Override
    public List<DeviceInfo> getDevices() {

        List<DeviceInfo> list = new ArrayList<>();

        // The list keeps the factory's order, and an empty peripheral array gives an empty list.
        Peripheral[] peripherals = GattFactory.instance.getPeripherals();

        for (Peripheral p : peripherals) {

            list.add(toDeviceInfo(p));

        }

        return list;
    }

    @Override
    public void startScan() {

        GattFactory.instance.disconnect(BluetoothConnection.this);
    }

    @Override
    public void stopScan() {

        GattFactory.instance.stopScan();
    }

    @Override
    public void refresh() {

        try {
            // An InvalidObjectException from the factory is printed and swallowed, so callers get
            // no sign that the refresh failed.
            GattFactory.instance.refresh();
        } catch (InvalidObjectException e) {
            e.printStackTrace();
        }
    }

    public final Peripheral getConnectedDevice() {

        Peripheral[] peripherals = GattFactory.instance.getPeripherals();

        for (Peripheral p : peripherals) {

            // Array order decides which peripheral wins when more than one is in state 2; with
            // none, null is returned.
            if (((DevicePeripheral) p).getState() == 2)
                return p;
        }

        return null;
    }

    public final void unpairDevice(Peripheral peripheral) {

        // Every bonded system device is compared by address with the given peripheral. A failure
        // while removing a matching bond is logged, and the loop goes on with the rest.
        Set<BluetoothDevice> pairedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();

        if(pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {

                try {

                    if (((DevicePeripheral) peripheral).getAddress().equals(device.getAddress())) {

                        // removeBond is a hidden API, so it is called via reflection
                        device.getClass().getMethod("removeBond").invoke(device);

                        Logger.instance.log("", "Removed bond. " + ((DevicePeripheral) peripheral).getName());

                    }
                } catch (Exception e) {
                    Logger.instance.log("", Localizer.builder("Removing bond failed. ").append(((DevicePeripheral) peripheral).getName()).toString());
                }
            }
        }
    }

    /**
     * Handles a pending connection request
     * @param link the link whose peripheral is reported
     */
    public void handleRequest(GattLink link) {

        // The listener is set before the manager is told, so later callbacks from this link reach
        // this object.
        link.setListener(this);
        manager.onConnected(toDeviceInfo(link.getPeripheral()));
    }

    @Override
    public void onPeripheralFound(Peripheral peripheral) {
        // The found peripheral itself is not passed on; the manager is only asked to notify its
        // listener.
        manager.notifyListener();
    }

    @Override
    public void onConnectFailed(GattLink link, String error) {
        // The peripheral is converted with toDeviceInfo, which also clears its active flag before
        // the manager sees it.
        manager.onConnectFailed(toDeviceInfo(link.getPeripheral()), error);
    }

    @Override
    public void onDisconnected(GattLink link, String error) {
        manager.onDisconnected(toDeviceInfo(link.getPeripheral()), error);
    }

    @Override
    public boolean isConnected() {

        // True only when the factory exists and its adapter is enabled; no peripheral's connection
        // state is checked.
        return GattFactory.instance != null && GattFactory.instance.adapter.isEnabled();
    }

    @Override
    public void connect(DeviceInfo info) {

        // Stops at the first address match. An IOException from connect is printed and the loop
        // still ends, and with no match nothing happens.
        for (Peripheral p : GattFactory.instance.getPeripherals()) {

            if (!((DevicePeripheral) p).getAddress().equals(info.address)) {
                continue;
            }

            try {
                // Only the peripheral being connected loses its system bond, not every listed one.
                unpairDevice(p);
                ((DevicePeripheral) p).connect(BluetoothConnection.this);

            } catch (IOException e) {
                e.printStackTrace();
            }

            break;
        }
    }

    @Override
    public boolean reconnect(String address) {

        // The address is looked up in the registry.
        Peripheral peripheral = GattFactory.instance.registry.find(address);

        // A null result means the address is unknown, so false is returned without a connect
        // attempt. An IOException from connect also gives false.
        if (peripheral != null) {
            try {
                ((DevicePeripheral) peripheral).connect(BluetoothConnection.this);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            // True means a peripheral was found and its connect attempt started.
            return true;
        }

        return false;
    }

    /**
     * Appends the received bytes to the buffered data and, once a message terminated by CR LF
     * is complete, dispatches it as status, log, fitting command response or ack.
     *
     * @param link the link the data came from
     * @param data the received bytes
     */
    public void parseIncomingData(GattLink link, byte[] data) {

        // Here state.connected works as a fresh-start flag: when set, the leftover buffer is
        // dropped. It is then cleared so that later chunks append to the same buffer.
        ConnectionState state = manager.connectionState;

        if (state.connected) {
            // clear old data
            state.buffer = "";
        }
        state.connected = false;
        try {

            // CP1252 maps each byte to one character, so a chunk of n bytes adds n characters. On
            // a decoding error the whole buffer is emptied.
            String text = new String(data, "CP1252");
            state.buffer += text;

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            state.buffer = "";
        }

        // Every complete message is handled; an incomplete rest stays buffered until more data
        // arrives.
        while (state.buffer.contains("\r\n")) {
            String message;
            Logger.instance.log("PFSBLUETOOTHLOG", Localizer.builder("Found end of message marker and interpreting now: ").append(state.buffer).toString());
            // Only the text before the first CR LF is taken. Example: a buffer of A;B CR LF C
            // gives the message A;B and keeps C for the next chunk.
            int index = state.buffer.indexOf("\r\n");
            message = state.buffer.substring(0, index);
            state.buffer = state.buffer.substring(index + 2, state.buffer.length());
            Logger.instance.log("PFSBLUETOOTHLOG", "Interpreting message now: " + message);
            Logger.instance.log("PFSBLUETOOTHLOG", Localizer.builder("Rest of received data is: ").append(state.buffer).toString());

            // String.split drops trailing empty fields, so a trailing semicolon does not raise the
            // field count.
            String[] fields = message.split(";");

            boolean isStatus = false;

            // A status has at least 13 fields with "36" as the third, and the length check keeps
            // fields[2] in range.
            if (fields.length >= 13) {

                isStatus = fields[2].equals("36");
            }

            if (isStatus) {
                Logger.instance.log("PFSBLUETOOTHLOG", "Received status: " + message);
                DeviceStatus deviceStatus = new DeviceStatus(message);
                BluetoothListener listener = state.manager.listener;
                // With no listener set, the parsed message is simply dropped; the same holds for
                // the other three kinds.
                if (listener != null) {
                    listener.onNotify(deviceStatus);
                }
            } else {

                String trimmedMessage = message;
                // One trailing semicolon is removed so that the last field can be read as the
                // checksum.
                if (message.endsWith(";")) {
                    trimmedMessage = message.substring(0, message.length() - 1);
                }

                String[] trimmedFields = trimmedMessage.split(";");

                // A log needs one of the two prefixes, a non-empty last field, and EF as the field
                // before it. Example: PF;102;35;x;EF;1A2B; trims to end in 1A2B with EF before it,
                // so it is a log.
                boolean hasPFPrefix = trimmedMessage.startsWith("PF;102;35;") || trimmedMessage.startsWith("PF;102;37;");
                String logResponseCrc = trimmedFields[trimmedFields.length - 1];
                String efField = trimmedFields.length >= 2 ? trimmedFields[trimmedFields.length - 2] : null;

                boolean hasCrc = logResponseCrc != null && !logResponseCrc.isEmpty();
                boolean hasEfField = efField != null && efField.equals("EF");

                boolean isLog = hasPFPrefix && hasCrc && hasEfField;

                if (!hasCrc) Logger.instance.log("LOGRESPONSE", "No log format because no checksum");
                if (!hasEfField)
                    Logger.instance.log("LOGRESPONSE", "No log format because no ef field");
                if (!hasPFPrefix)
                    Logger.instance.log("LOGRESPONSE", "No log format because no correct prefix");

                if (isLog) {
                    Logger.instance.log("PFSBLUETOOTHLOG", "Received log: " + message);
                    DeviceReportResponse deviceLogResponse = new DeviceReportResponse(message);
                    BluetoothListener listener = state.manager.listener;
                    if (listener != null) {
                        listener.onReport(deviceLogResponse);
                    }
                } else {


                    boolean isFitting = false;
                    String[] messageFields = message.split(";");

                    // A second field starting with 6 or 06 marks a fitting response, as in X;61;…
                    // or X;06;…. Anything else, including a one-field message, is treated as an
                    // ack.
                    if (messageFields.length >= 2) {
                        String executedCommandString = messageFields[1];
                        isFitting = executedCommandString.startsWith("6") || executedCommandString.startsWith("06");

                    }
                    if (isFitting) {
                        Logger.instance.log("PFSBLUETOOTHLOG", "Received Fitting Command Response: " + message);
                        DeviceDetails details = new DeviceDetails(message);
                        BluetoothListener listener = state.manager.listener;
                        if (listener != null) {
                            listener.onResponse(details);
                        }
                    } else {
                        Logger.instance.log("PFSBLUETOOTHLOG", "Received ack: " + message);
                        ResponseIndex ack = new ResponseIndex(message);
                        BluetoothListener listener = state.manager.listener;
                        if (listener != null) {
                            listener.onResponse(ack);
                        }
                    }
                }
            }
        }
    }

    /**
     * The byte-count and progress callbacks do nothing in this class.
     */
    public void onBytesSent(GattLink link, int size) {

    }

    public void onBytesProgress(GattLink link, int progress, int size) {

    }

    public void onBytesReceived(GattLink link, int size) {

    }

    public void onBytesReceivedProgress(GattLink link, int size, int progress) {

    }
}
