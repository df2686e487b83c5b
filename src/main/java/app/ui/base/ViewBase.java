/*
 * Each view takes the next value of a shared static counter as its id; update posts a refresh task
 * for this view to the main thread, and is skipped while no listener is set.
 */
package app.ui.base;

import app.threading.ThreadDispatcher;
import app.ui.presenter.MessageView;
import app.util.IdCounter;
import app.welding.AppContainer;

public class ViewBase {
	public MessageView listener;

	public int viewId;

	public ViewBase() {
		viewId = IdCounter.counter++;
	}

	public void update() {
		postUpdate();
	}

	public void postUpdate() {

		if (listener != null) {
			((ThreadDispatcher) AppContainer.INSTANCE.dispatcher).runOnMainThread(new RefreshTask(ViewBase.this));
		}
	}

	public void dispose() {

	}


}
