/*
 * Start button handler. When no device is connected, it shows a scanning dialog, resumes the
 * handler's mode and tries to reconnect to the stored address. If that fails, it starts a scan and
 * schedules ReconnectTask after 3500 ms, and ScanTimeoutTask closes the dialog after 7000 ms in
 * either case. When a device is already connected, it only redraws the presenter.
 */
package app.welding.task;

import app.easyimage.util.AppUtils;
import app.logging.Logger;
import app.ui.action.ActionListener;
import app.ui.base.Clickable;
import app.welding.AppContainer;

import java.util.Timer;

public class StartClickListener implements ActionListener {
  public final WeldingPresenter presenter;

  public StartClickListener(WeldingPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onAction(Clickable source) {
    if (presenter.bluetoothManager.getConnectedDevice() == null) {
      AppContainer.INSTANCE.loadingDialog
          .onMessage(AppUtils.getLocalizedString("scanning_for_devices"));
      presenter.weldingController.resumeMode();
      boolean isReconnected =
          presenter.weldingController.connection.device.reconnect(presenter.protocol.weldingDeviceAddress);
      Logger.instance.log("BLUETOOTH_RECONNECT", "First reconnect:" + isReconnected);
      if (!isReconnected) {
        // scan again and try a second reconnect a little later
        presenter.bluetoothManager.device.startScan();
        new Timer().schedule(new ReconnectTask(this), 3500);
      }
      new Timer().schedule(new ScanTimeoutTask(this), 7000);
    } else {
      presenter.updateState();
    }
  }
}
