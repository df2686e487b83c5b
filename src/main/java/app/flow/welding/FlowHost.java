/*
 * Marker interface that adds nothing to DeviceStateListener; it types the welding handler's host.
 */
package app.flow.welding;

import app.device.state.DeviceStateListener;

public interface FlowHost extends DeviceStateListener {

}
