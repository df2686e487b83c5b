/*
 * Single-method callback through which the device queue delivers work; implementations must cope
 * with a null argument on idle ticks.
 */
package device.queue;

import device.command.Command;

/**
 * Receives each command the queue hands out on a tick; null when nothing is pending.
 */
public interface DeviceResponseListener {

	void onCommand(Command command);
}
