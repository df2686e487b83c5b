/*
 * Queued task carrying one boolean; running it forwards that value to onToggle on the current
 * target of its QueuedProtocolListener.
 */
package app.event;

import app.tasks.Task;

public class ToggleCommand implements Task {
    public final boolean enabled;

    public final QueuedProtocolListener listener;

    public ToggleCommand(QueuedProtocolListener queuedProtocolListener, boolean enabled) {
        super();

        this.listener = queuedProtocolListener;
        this.enabled = enabled;

    }

    @Override // app.tasks.Task
    public void run() {
        listener.target.onToggle(this.enabled);
    }

}
