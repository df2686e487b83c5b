// Stand-in for the peripheral factory of the Bluetooth LE serial SDK (package bluetooth.peripheral),
// which no registry serves. It scans for LE peripherals with android.bluetooth and keeps them in a
// registry; DevicePeripheral/GattLink open the serial channel. Only the members the app calls.
package bluetooth.peripheral;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InvalidObjectException;

public class GattFactory {

    private static final String TAG = "GattFactory";

    public static GattFactory instance;

    public final BluetoothAdapter adapter;
    public final PeripheralRegistry registry = new PeripheralRegistry();

    final Context context;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LinkCallback scanListener;
    private ScanCallback scanCallback;

    private GattFactory(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        this.adapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
    }

    public static void init(Context context) {
        instance = new GattFactory(context);
    }

    public Peripheral[] getPeripherals() {
        return registry.toArray();
    }

    /**
     * Forgets the peripherals without a link; a running scan lists them again when they advertise.
     */
    public void refresh() throws InvalidObjectException {
        if (adapter == null) {
            throw new InvalidObjectException("No Bluetooth adapter");
        }
        registry.removeDisconnected();
    }

    /**
     * Starts scanning for peripherals; the listener hears of each new one. (The app names this
     * call "disconnect".)
     */
    public void disconnect(LinkCallback listener) {
        scanListener = listener;
        BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            return;
        }
        if (scanCallback == null) {
            scanCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    onSeen(result);
                }

                @Override
                public void onScanFailed(int errorCode) {
                    Log.w(TAG, "Scan failed: " + errorCode);
                }
            };
        } else {
            stopScan();
        }
        try {
            scanner.startScan(scanCallback);
        } catch (SecurityException e) {
            Log.w(TAG, "Scan not permitted", e);
        }
    }

    public void stopScan() {
        BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null || scanCallback == null) {
            return;
        }
        try {
            scanner.stopScan(scanCallback);
        } catch (SecurityException e) {
            Log.w(TAG, "Stopping the scan not permitted", e);
        }
    }

    void onSeen(ScanResult result) {
        BluetoothDevice device = result.getDevice();
        String name = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
        if (name == null) {
            try {
                name = device.getName();
            } catch (SecurityException e) {
                name = null;
            }
        }
        DevicePeripheral peripheral = registry.find(device.getAddress());
        if (peripheral != null) {
            if (name != null) {
                peripheral.name = name;
            }
            return;
        }
        final DevicePeripheral found = new DevicePeripheral(this, device, name);
        registry.add(found);
        final LinkCallback listener = scanListener;
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPeripheralFound(found);
                }
            });
        }
    }
}
