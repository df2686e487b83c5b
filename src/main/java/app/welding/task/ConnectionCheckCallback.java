/*
 * Alert callback for the Bluetooth prompt: once the manager reports a connection, it tells the
 * step to start scanning.
 */
package app.welding.task;

import app.bluetooth3.Callback;

public class ConnectionCheckCallback implements Callback {
  public final BluetoothConnectStep step;

  public ConnectionCheckCallback(BluetoothConnectStep step) {

    this.step = step;
  }

  @Override
  public void execute() {
    if (step.bluetoothConnection.isConnected()) {
      step.markConnected();
    }
  }
}
