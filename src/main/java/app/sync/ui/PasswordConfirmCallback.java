package app.sync.ui;

import static app.easyimage.util.AppUtils.createInfoAlert;
import static app.easyimage.util.AppUtils.getLocalizedString;

import app.alert.AlertModel;
import app.alert.ButtonAction;
import app.welding.AppContainer;

public class PasswordConfirmCallback implements ButtonAction {

	public final DeleteLogsAction deleteLogsAction;
	public final AlertModel alert;

	public PasswordConfirmCallback(DeleteLogsAction deleteLogsAction,
			AlertModel alert) {
		super();
		this.deleteLogsAction = deleteLogsAction;
		this.alert = alert;
	}

	@Override
	public void onPressed() {
		// The hash of the typed text is compared with the hash of the stored password. A null entry never
		// matches, so it leads to the wrong-password alert.
		String entered = alert.placeholder;
		String stored = AppContainer.INSTANCE.accountManager.getPassword();
		String hashed = AppContainer.INSTANCE.logStore.hash(stored);
		boolean matching = hashed.equals(AppContainer.INSTANCE.logStore.hash(entered));
		// Only a match starts the log deletion; a mismatch shows an alert whose button does nothing.
		if (matching) {
			deleteLogsAction.presenter.startLogDeletion();
		} else {
			AlertModel wrongPassword = createInfoAlert(getLocalizedString("wrong_password"), new CancelCallback(this), null);
			AppContainer.INSTANCE.alerts.onResult(wrongPassword);
		}
	}
}
