/*
 * OK button action of the Bluetooth warning: it zeroes the step's retry count and starts a new
 * ticker so that verification attempts resume.
 */
package app.welding.task;

import app.alert.ButtonAction;

public class RetryCallback implements ButtonAction {

  public final BluetoothConnectStep step;

  public RetryCallback(BluetoothConnectStep bluetoothConnectStep) {
    this.step = bluetoothConnectStep;
  }

  @Override
  public void onPressed() {
    step.retryCount = 0;
    step.startProgressTimer();
  }
}
