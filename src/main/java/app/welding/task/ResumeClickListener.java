/*
 * Play button handler: with a device connected, it restarts the welding handler through
 * refreshController; without one, the click does nothing.
 */
package app.welding.task;

import app.ui.action.ActionListener;
import app.ui.base.Clickable;

public class ResumeClickListener implements ActionListener {
  public final WeldingPresenter presenter;

  public ResumeClickListener(WeldingPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onAction(Clickable source) {
    if (presenter.bluetoothManager.getConnectedDevice() != null) {
      presenter.refreshController();
    }
  }

}
