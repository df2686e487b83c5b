/*
 * Stops the log deletion that the presenter's shared logDeletionTask is running, and shows a
 * stopping message while it does.
 */
package app.sync.ui;

import static app.easyimage.util.AppUtils.getLocalizedString;

import app.ui.action.ActionListener;
import app.ui.base.Clickable;

public class StopLogDeletionAction implements ActionListener {

	public final ProtocolListPresenter presenter;

	public StopLogDeletionAction(ProtocolListPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public void onAction(Clickable sender) {
		// The same localized stopping text is used as for the download stop.
		presenter.showMessage(getLocalizedString("stopping"));
		// Requires a non-null logDeletionTask; stop() runs between the two presenter calls.
		presenter.logDeletionTask.stop();
		// Hidden after 2500, as in the download actions.
		presenter.hideProgressAfter(2500);
	}

}
