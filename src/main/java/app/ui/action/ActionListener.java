package app.ui.action;

import app.ui.base.Clickable;

/**
 * Advices the listener when an action is performed
 */
public interface ActionListener {
	/**
	 * view is the Clickable that fired; implementations may cast it to the concrete row type.
	 */
	void onAction(Clickable view);
}
