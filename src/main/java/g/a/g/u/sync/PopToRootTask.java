/*
 * Deferred pop-to-root request whose run forwards the stored animation flag and completion action
 * unchanged to the service the owner holds at that moment.
 */
package g.a.g.u.sync;

import app.action.Action;
import app.tasks.Task;

/**
 * Built by SyncServiceImpl.popToRoot. It holds animate and onComplete until the main thread runs
 * it.
 */
public class PopToRootTask implements Task {


    public final SyncServiceImpl owner;

    public final boolean animate;
    public final Action onComplete;

    public PopToRootTask(SyncServiceImpl owner, boolean animate, Action onComplete)
    {
        this.owner = owner;
        this.animate = animate;
        this.onComplete = onComplete;
    }

    @Override
    public void run() {
        // onComplete is never called here; it is only handed on.
        owner.service.popToRoot(animate, onComplete);
    }
}
