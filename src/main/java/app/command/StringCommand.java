/*
 * Task holding one message string; run forwards it to onMessage on the QueuedListener's target,
 * which is read when the task runs rather than when it is built.
 */
package app.command;

import app.tasks.Task;

public class StringCommand implements Task {
    public final QueuedListener listener;

    public final String value;

    public StringCommand(QueuedListener queuedListener, String value) {
        super();

        this.listener = queuedListener;
        this.value = value;

    }

    @Override // app.tasks.Task
    public void run() {
        listener.target.onMessage(this.value);
    }

}
