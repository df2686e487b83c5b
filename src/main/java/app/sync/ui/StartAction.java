package app.sync.ui;

import static app.easyimage.util.AppUtils.createOkAlert;
import static app.easyimage.util.AppUtils.getLocalizedString;

import app.alert.AlertModel;
import app.device.state.ResponseProcessingState;
import app.ui.action.ActionListener;
import app.ui.base.Clickable;
import app.welding.AppContainer;

public class StartAction implements ActionListener {

	public final ProtocolListPresenter presenter;

	public StartAction(ProtocolListPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public void onAction(Clickable sender) {
		// Without a connected device only an error alert is shown and no task starts.
		if (AppContainer.INSTANCE.bluetooth.getConnectedDevice() == null) {
			String title = getLocalizedString("error");
			String subtitle = getLocalizedString("connect_first");
			AlertModel common = createOkAlert(title, subtitle);
			AppContainer.INSTANCE.alerts.onResult(common);
		} else {
			presenter.showMessage(getLocalizedString("starting"));
			// A fresh task replaces any previous one, which is dropped here, not stopped.
			presenter.syncTask = null;
			presenter.syncTask = new ResponseProcessingState(presenter);
			presenter.syncTask.start();
			presenter.showErrorCode(2500);
		}
	}
}
