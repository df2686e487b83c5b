package app.welding.task;

import app.alert.AlertModel;
import app.device.state.DeviceState;
import app.easyimage.util.AppUtils;
import app.logging.Logger;
import app.welding.AppContainer;

import java.util.TimerTask;

/**
 * Runs on a java.util.Timer thread after the first reconnect in StartClickListener failed. It
 * makes the second attempt with the address stored in protocol.weldingDeviceAddress.
 */
public class ReconnectTask extends TimerTask {
  public final StartClickListener listener;

  public ReconnectTask(StartClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    WeldingPresenter presenter = listener.presenter;
    DeviceState state = presenter.weldingController;
    boolean isReconnected =
        state.connection.device.reconnect(presenter.protocol.weldingDeviceAddress);
    Logger.instance.log("BLUETOOTH_RECONNECT", "Second reconnect:" + isReconnected);
    // On success the presenter refreshes on the main thread. On failure an error alert is shown,
    // and this task schedules no further attempt.
    if (isReconnected) {
      AppContainer.INSTANCE.dispatcher.runOnMainThread(presenter::updateState);
    } else {
      String message = AppUtils.getLocalizedString("error_reconnect");
      AlertModel alert =
          AppUtils.createOkAlert(AppUtils.getLocalizedString("error"), message);
      AppContainer.INSTANCE.alerts.onResult(alert);
    }
  }
}
