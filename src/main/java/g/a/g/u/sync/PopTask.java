/*
 * Deferred pop: it stores the animation flag and completion action, and its run forwards both
 * unchanged to the pop of the owner's service.
 */
package g.a.g.u.sync;

import app.action.Action;
import app.tasks.Task;

/**
 * Built by SyncServiceImpl.pop. It holds animate and onComplete until the main thread runs it.
 */
public class PopTask implements Task {

    public final SyncServiceImpl owner;

    public final boolean animate;
    public final Action onComplete;

    public PopTask(SyncServiceImpl owner, boolean animate, Action onComplete)
    {
        this.owner = owner;
        this.animate = animate;
        this.onComplete = onComplete;
    }

    @Override
    public void run() {
        // The service is fetched through owner at run time, not captured when the task is built.
        owner.service.pop(animate, onComplete);
    }
}
