/*
 * Task that carries no data of its own; running it calls onFinish on the target of its
 * QueuedListener.
 */
package app.command;

import app.tasks.Task;

public class ResetCommand implements Task {
    public final QueuedListener listener;

    public ResetCommand(QueuedListener queuedListener) {
        super();

        this.listener = queuedListener;

    }

    @Override // app.tasks.Task
    public void run() {
        listener.target.onFinish();
    }

}
