/*
 * Main-thread task that starts the presenter's ticker with interval 1.0, unless one is already
 * set, so repeated scheduling never replaces a running ticker.
 */
package app.welding.task;

import app.timer.Ticker;
import app.tasks.Task;

public class ProgressStartTask implements Task {
  public final WeldingPresenter presenter;

  public ProgressStartTask(WeldingPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void run() {
    if (presenter.progressTimer == null) {
      presenter.progressTimer = new Ticker();
      presenter.progressTimer.start(1.0, presenter);
    }
  }
}
