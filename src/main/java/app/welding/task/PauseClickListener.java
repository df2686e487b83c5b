/*
 * Stop button handler: with a device connected, it asks the welding handler to show the stop
 * warning; otherwise the click does nothing.
 */
package app.welding.task;

import app.ui.action.ActionListener;
import app.ui.base.Clickable;

public class PauseClickListener implements ActionListener {
  public final WeldingPresenter presenter;

  public PauseClickListener(WeldingPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onAction(Clickable source) {
    if (presenter.bluetoothManager.getConnectedDevice() != null) {
      presenter.weldingController.showStopWarning();
    }
  }
}
