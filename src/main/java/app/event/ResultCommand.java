/*
 * Queued task that captures a menu dialog and a presenter. On run it hands both, in that order, to
 * onResult on the target of its QueuedProtocolListener.
 */
package app.event;

import app.tasks.Task;
import app.ui.dialog.MenuDialog;
import app.ui.presenter.Presenter;

public class ResultCommand implements Task {
    public final QueuedProtocolListener listener;

    public final Presenter presenter;

    public final MenuDialog dialog;

    public ResultCommand(QueuedProtocolListener queuedProtocolListener, MenuDialog menu, Presenter presenter) {
        super();

        this.listener = queuedProtocolListener;
        this.dialog = menu;
        this.presenter = presenter;

    }

    @Override // app.tasks.Task
    public void run() {
        // The target is looked up here at run time, not when the command was created.
        listener.target.onResult(this.dialog, this.presenter);
    }

}
