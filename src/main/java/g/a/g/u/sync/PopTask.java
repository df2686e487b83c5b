package g.a.g.u.sync;

import app.action.Action;
import app.tasks.Task;

/**
 * Built by SyncServiceImpl.pop. It holds force and onComplete until the main thread runs it.
 */
public class PopTask implements Task {

    public final SyncServiceImpl owner;

    public final boolean force;
    public final Action onComplete;

    public PopTask(SyncServiceImpl owner, boolean force, Action onComplete)
    {
        this.owner = owner;
        this.force = force;
        this.onComplete = onComplete;
    }

    @Override
    public void run() {
        owner.service.pop(force, onComplete);
    }
}
