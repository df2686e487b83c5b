/*
 * Deferred dismiss request: it captures the animation flag and completion action as final fields,
 * and when it runs as a Task it passes both unchanged to the service held by its owner.
 */
package g.a.g.u.sync;

import app.action.Action;
import app.tasks.Task;

/**
 * Built by SyncServiceImpl.dismissCurrent. It holds animate and onComplete until the main thread
 * runs it.
 */
public class DismissCurrentTask implements Task {

    public final SyncServiceImpl owner;

    public final boolean animate;
    public final Action onComplete;

    public DismissCurrentTask(SyncServiceImpl owner, boolean animate, Action onComplete)
    {
        this.owner = owner;
        this.animate = animate;
        this.onComplete = onComplete;
    }

    @Override
    public void run() {
        // owner.service is read here, at run time, so the call reaches whichever service the owner
        // holds then; onComplete is handed on, never invoked by this task.
        owner.service.dismissCurrent(animate, onComplete);
    }
}
