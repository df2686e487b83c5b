/*
 * Builds the Bluetooth side of the job tests on Robolectric shadows. inRange registers a device's
 * address as a scannable LE peripheral and installs a connection interceptor. When the app
 * connects, link gives that GATT a service with a notifying and a writable characteristic and
 * wraps the app's callback, so each write goes to WeldingDevice.receive and each answer returns as
 * a notification, all posted on the main looper. The static fields answers, noisyLogs and remote
 * are shared state that inRange sets and the other methods read, so inRange must run before
 * outOfRange or refusesLinks.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.UUID;

import bluetooth.peripheral.GattFactory;
import weldingdevice.WeldingDevice;

/**
 * Plays the phone's Bluetooth radio (Robolectric's adapter, scanner, device and GATT shadows): the
 * welding device stand-in advertises in range and, once the app connects, carries a serial service
 * whose writes reach the device and whose notifications bring its answers, one message each.
 */
public final class Radio {

	/**
	 * RX notifies (device to phone) and TX takes writes (phone to device); CONFIG is the standard
	 * client characteristic configuration descriptor that GattLink writes to turn notifications
	 * on.
	 */
	static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
	static final UUID RX = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
	static final UUID TX = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
	static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	/** While false the device's answers are lost on the air. */
	public static volatile boolean answers = true;
	/** The next so many weld logs reach the phone with one character changed. */
	public static volatile int noisyLogs;

	private Radio() {
	}

	private static BluetoothDevice remote;

	/** The device goes out of range: its links drop. */
	public static void outOfRange() {
		// Every GATT the app opened to the device hears the disconnect through its current
		// callback, the wrapper installed by link, which passes it on to the app.
		for (BluetoothGatt gatt : shadowOf(remote).getBluetoothGatts()) {
			shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS,
					BluetoothProfile.STATE_DISCONNECTED);
		}
	}

	/** The phone's system refuses to open a link to the device (its connect permission is gone). */
	public static void refusesLinks() {
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT);
		// Besides denying the permission, the shadow device is made to throw SecurityException, so
		// GattLink.open gets no GATT and DevicePeripheral.connect throws IOException.
		shadowOf(remote).setShouldThrowSecurityExceptions(true);
	}

	/** Bluetooth is on and the device advertises within range. */
	public static WeldingDevice inRange(WeldingDevice device) {
		// Resets the fault switches so lost answers or noisy logs from an earlier test do not
		// carry over to this device.
		answers = true;
		noisyLogs = 0;
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
				Manifest.permission.BLUETOOTH_SCAN);
		// GattFactory.instance must already be set, or this line throws a NullPointerException.
		BluetoothAdapter adapter = GattFactory.instance.adapter;
		shadowOf(adapter).setEnabled(true);
		remote = adapter.getRemoteDevice(device.address);
		shadowOf(remote).setName(device.name);
		// Each connectGatt to this device runs link on the new GATT, giving it the service and the
		// message plumbing.
		shadowOf(remote).setGattConnectionInterceptor(gatt -> link(gatt, device));
		// Queued on the shadow scanner so a scan the app starts reports it; with no scan record,
		// GattFactory.onSeen takes the name from the device, set just above.
		shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(remote, null, -60, 0));
		return device;
	}

	static void link(BluetoothGatt gatt, WeldingDevice device) {
		ShadowBluetoothGatt radio = shadowOf(gatt);
		// Built fresh for each connection; rx carries a CONFIG descriptor, so GattLink writes it
		// and waits for onDescriptorWrite before the link counts as ready.
		BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		BluetoothGattCharacteristic rx = new BluetoothGattCharacteristic(RX,
				BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
		rx.addDescriptor(new BluetoothGattDescriptor(CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
		BluetoothGattCharacteristic tx = new BluetoothGattCharacteristic(TX,
				BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
		service.addCharacteristic(rx);
		service.addCharacteristic(tx);
		radio.addDiscoverableService(service);
		// The app's callback is captured before the wrapper replaces it, and every event is
		// forwarded to it.
		BluetoothGattCallback app = radio.getGattCallback();
		// Events are posted to the main looper, so they arrive only when the test idles it, as
		// Phone.waitFor does.
		Handler air = new Handler(Looper.getMainLooper());
		radio.setGattCallback(new BluetoothGattCallback() {
			@Override
			public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
				app.onConnectionStateChange(g, status, newState);
			}

			@Override
			public void onServicesDiscovered(BluetoothGatt g, int status) {
				app.onServicesDiscovered(g, status);
			}

			@Override
			public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
				app.onDescriptorWrite(g, descriptor, status);
			}

			@Override
			public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
				// Like the phone's stack, the write is confirmed later, so the link sends one chunk
				// at a time.
				byte[] written = c.getValue().clone();
				air.post(() -> app.onCharacteristicWrite(g, c, status));
				// receive gets the bytes inside this callback; each answer it returns is posted on
				// its own after the write confirmation, so the app hears one notification per
				// message.
				for (byte[] answer : device.receive(written)) {
					air.post(() -> {
						// Answers that come due after the link is closed, or while answers is
						// false, are dropped, not delayed.
						if (answers && !radio.isClosed()) {
							byte[] heard = answer.clone();
							// Only answers whose bytes 3 to 5 read 102 count as weld logs; for
							// those the lowest bit of byte 12 is flipped, for example '4' becomes
							// '5', and the counter drops until it reaches zero.
							if (noisyLogs > 0 && heard[3] == '1' && heard[4] == '0' && heard[5] == '2') {
								noisyLogs--;
								heard[12] ^= 1;
							}
							rx.setValue(heard);
							app.onCharacteristicChanged(g, rx);
						}
					});
				}
			}
		});
		// The connected event is posted last, after the service and the wrapper are in place, so
		// the app's service discovery finds the serial service.
		air.post(() -> app.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED));
	}
}
