/*
 * Asks the running download to stop by raising the stop flag on the parser of the presenter's
 * shared downloadTask.
 */
package app.sync.ui;

import static app.easyimage.util.AppUtils.getLocalizedString;

import app.ui.action.ActionListener;
import app.ui.base.Clickable;

public class StopDownloadAction implements ActionListener {

	public final ProtocolListPresenter presenter;

	public StopDownloadAction(ProtocolListPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public void onAction(Clickable sender) {
		// The message is shown before the flag is set, and the progress is hidden after it.
		presenter.showMessage(getLocalizedString("stopping"));
		// Requires a started downloadTask; a null downloadTask throws NullPointerException here.
		presenter.downloadTask.parser.stopRequested = true;
		// Nothing here waits for the task to finish; raising the flag is the only signal it gets.
		presenter.hideProgressAfter(2500);
	}

}
