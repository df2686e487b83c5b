/*
 * Shows its message as a short toast with the presenter's context. It must run on the main thread,
 * which ToastPresenter arranges through ThreadDispatcher.runOnMainThread.
 */
package app.toast;

import android.widget.Toast;

import app.tasks.Task;

public class ToastTask implements Task {

    public final ToastPresenter host;
    public final String message;

    public ToastTask(ToastPresenter presenter, String message) {
        host     = presenter;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(host.context, this.message, Toast.LENGTH_SHORT).show();
    }

}
