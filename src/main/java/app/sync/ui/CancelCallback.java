/*
 * Button action that does nothing; its constructor ignores the callback it receives.
 */
package app.sync.ui;

import app.alert.ButtonAction;

public class CancelCallback implements ButtonAction {

	public CancelCallback(PasswordConfirmCallback passwordConfirmCallback) {
		super();
	}

	@Override
	public void onPressed() {
		// do nothing
	}
}
