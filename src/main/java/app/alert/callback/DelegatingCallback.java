package app.alert.callback;

import app.alert.AlertModel;
import app.threading.ThreadDispatcher;
import app.welding.AppContainer;

// Always run on main thread
public class DelegatingCallback implements ResultCallback {

    /**
     * Public and mutable; DeliverAlertTask reads this field only when it runs.
     */
    public ResultCallback delegate;

    public DelegatingCallback(ResultCallback delegate) {
        this.delegate = delegate;
    }

    /**
     * Hands the delegate call to the dispatcher's main thread instead of making it here.
     */
    @Override
    public void onResult(AlertModel model) {
        ((ThreadDispatcher)AppContainer.INSTANCE.dispatcher).runOnMainThread(new DeliverAlertTask(this, model));
    }
}
