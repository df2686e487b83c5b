/*
 * Timer task that closes the shared loading dialog; the constructor ignores its argument.
 */
package app.welding.task;

import app.welding.AppContainer;

import java.util.TimerTask;

public class ScanTimeoutTask extends TimerTask {
  public ScanTimeoutTask(StartClickListener startClickListener) {

  }

  @Override
  public void run() {
    AppContainer.INSTANCE.loadingDialog.onFinish();
  }
}
