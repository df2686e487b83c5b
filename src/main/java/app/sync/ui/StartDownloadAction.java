/*
 * Starts the protocol download from a connected device. It first checks the Bluetooth connection
 * in AppContainer, then creates a ResponseProcessingState that works on the
 * ProtocolListPresenter's shared downloadTask field.
 */
package app.sync.ui;

import static app.easyimage.util.AppUtils.createOkAlert;
import static app.easyimage.util.AppUtils.getLocalizedString;

import app.alert.AlertModel;
import app.device.state.ResponseProcessingState;
import app.ui.action.ActionListener;
import app.ui.base.Clickable;
import app.welding.AppContainer;

public class StartDownloadAction implements ActionListener {

	public final ProtocolListPresenter presenter;

	public StartDownloadAction(ProtocolListPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public void onAction(Clickable sender) {
		// Without a connected device only an error alert is shown and no task starts.
		if (AppContainer.INSTANCE.bluetooth.getConnectedDevice() == null) {
			// The title and message come from localized keys and are shown in an OK-only alert.
			String title = getLocalizedString("error");
			String subtitle = getLocalizedString("connect_first");
			AlertModel alert = createOkAlert(title, subtitle);
			AppContainer.INSTANCE.alerts.onResult(alert);
		} else {
			// The starting message is shown before the task is created, so it appears even if
			// creating the task fails.
			presenter.showMessage(getLocalizedString("starting"));
			// A fresh task replaces any previous one, which is dropped here, not stopped.
			presenter.downloadTask = null;
			// The presenter itself is passed in, so the new task can report back to the same list.
			presenter.downloadTask = new ResponseProcessingState(presenter);
			presenter.downloadTask.start();
			// The progress is hidden after 2500, the same delay both stop actions use.
			presenter.hideProgressAfter(2500);
		}
	}
}
