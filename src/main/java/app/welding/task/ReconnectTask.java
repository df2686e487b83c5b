package app.welding.task;

import app.alert.AlertModel;
import app.device.state.DeviceState;
import app.easyimage.util.AppUtils;
import app.logging.Logger;
import app.threading.ThreadDispatcher;
import app.welding.AppContainer;

import java.util.TimerTask;

/**
 * Runs on a java.util.Timer thread after the first reconnect in StartClickListener failed. It
 * makes the second attempt with the address stored in protocol.weldingDeviceAddress.
 */
public class ReconnectTask extends TimerTask {
  public final StartClickListener presenter;

  public ReconnectTask(StartClickListener presenter) {
    this.presenter = presenter;
  }

  @Override
  public void run() {
    WeldingPresenter controller = presenter.presenter;
    DeviceState weldingController2 = controller.weldingController;
    boolean isReconnected =
        weldingController2.connection.device.writeText(controller.protocol.weldingDeviceAddress);
    Logger.instance.log("BLUETOOTH_RECONNECT", "Second reconnect:" + isReconnected);
    // On success the presenter refreshes on the main thread. On failure an error alert is shown,
    // and this task schedules no further attempt.
    if (isReconnected) {
      ((ThreadDispatcher) AppContainer.INSTANCE.preferences).runOnMainThread(controller::updateState);
    } else {
      String message = AppUtils.getLocalizedString("error_reconnect");
      AlertModel alert =
          AppUtils.createOkAlert(AppUtils.getLocalizedString("error"), message);
      AppContainer.INSTANCE.connector.onResult(alert);
    }
  }
}
