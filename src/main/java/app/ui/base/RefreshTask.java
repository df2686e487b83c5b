/*
 * Task that refreshes its owning view by calling the owner's listener.
 */
package app.ui.base;

import app.tasks.Task;

public class RefreshTask implements Task {

	public final ViewBase owner;

	public RefreshTask(ViewBase viewBase) {
		this.owner = viewBase;
	}

	/**
	 * Reads owner.listener at run time; postUpdate posts this task only while a listener is set.
	 */
	@Override
	public void run() {
		owner.listener.refresh();
	}
}
