/*
 * Cancel action for the password alert; it clears the alert's placeholder, which is the field the
 * typed password is read from.
 */
package app.sync.ui;

import app.alert.AlertModel;
import app.alert.ButtonAction;

public class ClearPasswordCallback implements ButtonAction {

	public final AlertModel alert;

	public ClearPasswordCallback(DeleteLogsAction deleteLogsAction, AlertModel alert) {
		super();
		this.alert = alert;
	}

	@Override
	public void onPressed() {
		alert.placeholder = null;
	}
}
