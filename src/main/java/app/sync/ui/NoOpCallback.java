package app.sync.ui;

import app.alert.ButtonAction;

/**
 * Button action that does nothing when pressed; the presenter argument is discarded.
 */
public class NoOpCallback implements ButtonAction {
	public NoOpCallback(ProtocolListPresenter presenter) {
		super();
	}

	@Override
	public void onPressed() {
		// do nothing
	}
}
