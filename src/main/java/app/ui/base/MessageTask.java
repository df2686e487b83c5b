package app.ui.base;

import app.tasks.Task;

/**
 * Shows a message on the owner's message view.
 */
public class MessageTask implements Task {
	public final ViewBase owner;
	public final String message;

	public MessageTask(ViewBase viewBase, String message) {
		this.owner = viewBase;
		this.message = message;
	}

	/**
	 * Reads owner.listener at run time, so the listener must still be set then.
	 */
	@Override
	public void run() {
		owner.listener.showMessage(message);
	}
}
