/*
 * Handler for the Bluetooth step's refresh action; each click reruns tryConnect, which prompts for
 * Bluetooth or starts scanning.
 */
package app.welding.task;

import app.ui.action.ActionListener;
import app.ui.base.Clickable;

public class RefreshClickListener implements ActionListener {
  public final BluetoothConnectStep step;

  public RefreshClickListener(BluetoothConnectStep bluetoothConnectStep) {
    this.step = bluetoothConnectStep;
  }

  @Override
  public void onAction(Clickable source) {
    step.tryConnect();
  }
}
