package app.ui.base;

import app.ui.action.ActionListener;

/**
 * Base view for capturing click events and dispatch them to the associated view listener.
 */
public class Clickable extends BaseView {

	public ActionListener actionListener;

	/**
	 * Does nothing when no listener is set; otherwise it passes this view to the listener.
	 */
	public void notifyListener() {
		if (actionListener != null) {
			actionListener.onAction(this);
		}
	}
}
