// Stand-in for the serial link of the Bluetooth LE serial SDK (package bluetooth.peripheral), which
// no registry serves. It connects over android.bluetooth GATT and carries bytes both ways on the
// first service that has a notifying and a writable characteristic: writes go out in chunks of at
// most 20 bytes, one at a time; notifications come back to the listener as they arrive. The SDK's
// own flow control is not reproduced.
package bluetooth.peripheral;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Queue;
import java.util.UUID;

public class GattLink {

    static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    static final int CHUNK_SIZE = 20;

    private final DevicePeripheral peripheral;
    private volatile LinkCallback listener;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic rx;
    private BluetoothGattCharacteristic tx;
    private final Queue<byte[]> outgoing = new ArrayDeque<>();
    private boolean writing;
    private int pendingTotal;
    private int pendingSent;
    private boolean closed;

    GattLink(DevicePeripheral peripheral, LinkCallback listener) {
        this.peripheral = peripheral;
        this.listener = listener;
    }

    public void setListener(LinkCallback listener) {
        this.listener = listener;
    }

    public Peripheral getPeripheral() {
        return peripheral;
    }

    boolean open() {
        try {
            gatt = peripheral.device.connectGatt(peripheral.factory.context, false, callback);
        } catch (SecurityException e) {
            gatt = null;
        }
        return gatt != null;
    }

    /** Queues the bytes for the peripheral; throws when the serial channel is not open. */
    public void write(byte[] data) throws IOException {
        if (data == null || data.length == 0) {
            return;
        }
        synchronized (outgoing) {
            if (closed || gatt == null || tx == null || peripheral.state != DevicePeripheral.STATE_CONNECTED) {
                throw new IOException("Link to " + peripheral.getAddress() + " is not open");
            }
            for (int i = 0; i < data.length; i += CHUNK_SIZE) {
                outgoing.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + CHUNK_SIZE)));
            }
            pendingTotal += data.length;
        }
        pump();
    }

    /** Drops the link; the listener hears onDisconnected. */
    public void close() throws IOException {
        BluetoothGatt g;
        synchronized (outgoing) {
            if (closed) {
                return;
            }
            closed = true;
            outgoing.clear();
            g = gatt;
        }
        boolean wasConnected = peripheral.state == DevicePeripheral.STATE_CONNECTED;
        peripheral.state = DevicePeripheral.STATE_DISCONNECTED;
        peripheral.active = false;
        if (g != null) {
            try {
                g.disconnect();
                g.close();
            } catch (SecurityException e) {
                throw new IOException(e);
            }
        }
        if (wasConnected) {
            post(new Event() {
                public void deliver(LinkCallback l) {
                    l.onDisconnected(GattLink.this, "closed");
                }
            });
        }
    }

    private void pump() {
        byte[] chunk;
        synchronized (outgoing) {
            if (writing || closed || outgoing.isEmpty()) {
                return;
            }
            chunk = outgoing.poll();
            writing = true;
        }
        boolean started;
        try {
            tx.setValue(chunk);
            started = gatt.writeCharacteristic(tx);
        } catch (SecurityException e) {
            started = false;
        }
        if (!started) {
            synchronized (outgoing) {
                writing = false;
                outgoing.clear();
                pendingTotal = 0;
                pendingSent = 0;
            }
        }
    }

    private void onWritten(int size) {
        final int sent;
        final int total;
        final boolean done;
        synchronized (outgoing) {
            writing = false;
            pendingSent += size;
            sent = pendingSent;
            total = pendingTotal;
            done = outgoing.isEmpty();
            if (done) {
                pendingSent = 0;
                pendingTotal = 0;
            }
        }
        post(new Event() {
            public void deliver(LinkCallback l) {
                l.onBytesProgress(GattLink.this, sent, total);
                if (done) {
                    l.onBytesSent(GattLink.this, total);
                }
            }
        });
        pump();
    }

    private void fail(final String error) {
        boolean wasConnected = peripheral.state == DevicePeripheral.STATE_CONNECTED;
        peripheral.state = DevicePeripheral.STATE_DISCONNECTED;
        peripheral.active = false;
        synchronized (outgoing) {
            closed = true;
            outgoing.clear();
        }
        if (gatt != null) {
            try {
                gatt.close();
            } catch (SecurityException ignore) {
            }
        }
        if (wasConnected) {
            post(new Event() {
                public void deliver(LinkCallback l) {
                    l.onDisconnected(GattLink.this, error);
                }
            });
        } else {
            post(new Event() {
                public void deliver(LinkCallback l) {
                    l.onConnectFailed(GattLink.this, error);
                }
            });
        }
    }

    private void ready() {
        peripheral.state = DevicePeripheral.STATE_CONNECTED;
        post(new Event() {
            public void deliver(LinkCallback l) {
                l.handleRequest(GattLink.this);
            }
        });
    }

    /** Picks the serial characteristics, skipping the generic access/attribute services. */
    private boolean findChannel(BluetoothGatt g) {
        for (BluetoothGattService service : g.getServices()) {
            String uuid = service.getUuid().toString();
            if (uuid.startsWith("00001800-") || uuid.startsWith("00001801-")) {
                continue;
            }
            BluetoothGattCharacteristic in = null;
            BluetoothGattCharacteristic out = null;
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                int p = c.getProperties();
                if (in == null && (p & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
                    in = c;
                } else if (out == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    out = c;
                }
            }
            if (in != null && out != null) {
                rx = in;
                tx = out;
                return true;
            }
        }
        return false;
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (closed) {
                return;
            }
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                try {
                    if (!g.discoverServices()) {
                        fail("Service discovery could not start");
                    }
                } catch (SecurityException e) {
                    fail("Service discovery not permitted");
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                fail("Link lost (status " + status + ")");
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (closed) {
                return;
            }
            if (status != BluetoothGatt.GATT_SUCCESS || !findChannel(g)) {
                fail("No serial service found");
                return;
            }
            try {
                g.setCharacteristicNotification(rx, true);
                BluetoothGattDescriptor config = rx.getDescriptor(CLIENT_CONFIG);
                if (config == null) {
                    ready();
                    return;
                }
                boolean notify = (rx.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0;
                config.setValue(notify ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                if (!g.writeDescriptor(config)) {
                    fail("Could not enable notifications");
                }
            } catch (SecurityException e) {
                fail("Notifications not permitted");
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (closed || !CLIENT_CONFIG.equals(descriptor.getUuid())) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                ready();
            } else {
                fail("Could not enable notifications (status " + status + ")");
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            if (closed || rx == null || !rx.getUuid().equals(characteristic.getUuid())) {
                return;
            }
            byte[] value = characteristic.getValue();
            if (value == null || value.length == 0) {
                return;
            }
            final byte[] data = value.clone();
            post(new Event() {
                public void deliver(LinkCallback l) {
                    l.parseIncomingData(GattLink.this, data);
                    l.onBytesReceived(GattLink.this, data.length);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue();
            onWritten(value != null ? value.length : 0);
        }
    };

    private interface Event {
        void deliver(LinkCallback l);
    }

    private void post(final Event event) {
        peripheral.factory.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LinkCallback l = listener;
                if (l != null) {
                    event.deliver(l);
                }
            }
        });
    }
}
