package app.ui.screen.device;

import app.bluetooth2.DeviceInfo;

/**
 * An interface to notify when a device is selected
 */
public interface DeviceSelectListener {

	/**
	 * Receives a device whose name and address are both non-blank.
	 */
	public void onDeviceSelected(DeviceInfo deviceInfo);
}
