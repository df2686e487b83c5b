/*
 * Task that holds an alert model for a DelegatingCallback and hands it over only when the task is
 * run.
 */
package app.alert.callback;

import app.alert.AlertModel;
import app.tasks.Task;

public class DeliverAlertTask implements Task {
    public final DelegatingCallback owner;
    public final AlertModel model;

    public DeliverAlertTask(DelegatingCallback owner, AlertModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void run() {
        // Reads the owner's delegate when the task runs, not when it was created.
        owner.delegate.onResult(model);
    }
}
