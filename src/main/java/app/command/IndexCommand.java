/*
 * Task that delivers one queued progress value: run passes index to onProgress on the target of
 * its QueuedListener.
 */
package app.command;

import app.tasks.Task;

public class IndexCommand implements Task {
    public final QueuedListener listener;

    public final int index;

    public IndexCommand(QueuedListener queuedListener, int index) {
        super();

        this.listener = queuedListener;
        this.index = index;

    }

    @Override // app.tasks.Task
    public void run() {
        // The target is read here, when the task runs, not when the command was built.
        listener.target.onProgress(this.index);
    }

}
