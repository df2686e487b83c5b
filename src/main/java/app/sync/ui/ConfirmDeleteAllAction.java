/*
 * Handles the delete-all button on the protocol list by forwarding the click straight to the
 * shared ProtocolListPresenter it was built with.
 */
package app.sync.ui;

import app.ui.action.ActionListener;
import app.ui.base.Clickable;

public class ConfirmDeleteAllAction implements ActionListener {

	/**
	 * This is the presenter that does the deleting; the action keeps no state of its own beyond
	 * this reference.
	 */
	public final ProtocolListPresenter presenter;

	public ConfirmDeleteAllAction(ProtocolListPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public void onAction(Clickable sender) {
		// A click calls the presenter's deleteAllProtocols; no confirmation is asked here.
		presenter.deleteAllProtocols();
	}

}
