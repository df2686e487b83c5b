package g.a.g.u.sync;

import app.action.Action;
import app.tasks.Task;

/**
 * Built by SyncServiceImpl.dismissCurrent. It holds force and onComplete until the main thread runs it.
 */
public class DismissCurrentTask implements Task {

    public final SyncServiceImpl owner;

    public final boolean force;
    public final Action onComplete;

    public DismissCurrentTask(SyncServiceImpl owner, boolean force, Action onComplete)
    {
        this.owner = owner;
        this.force = force;
        this.onComplete = onComplete;
    }

    @Override
    public void run() {
        owner.service.dismissCurrent(force, onComplete);
    }
}
