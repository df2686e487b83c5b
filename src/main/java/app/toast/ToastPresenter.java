package app.toast;

import android.content.Context;

import app.callback.StringCallback;
import app.threading.ThreadDispatcher;
import app.welding.AppContainer;

public class ToastPresenter implements StringCallback {

    public final Context context;

    public ToastPresenter(Context context) {
        this.context = context;
    }

    /**
     * May be called from any thread. AppContainer.INSTANCE.dispatcher must be a ThreadDispatcher,
     * or the cast throws.
     */
    @Override
    public void accept(String message) {
        ((ThreadDispatcher) AppContainer.INSTANCE.dispatcher).runOnMainThread(new ToastTask(this, message));
    }

}
