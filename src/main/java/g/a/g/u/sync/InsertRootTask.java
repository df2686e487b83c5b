/*
 * Captures one presenter and, when executed as a Task, installs it as the root through the owner's
 * service, passing it on unchanged.
 */
package g.a.g.u.sync;

import app.tasks.Task;
import app.ui.presenter.Presenter;

/**
 * Posted by insertRoot. Reads owner.service when run, not when built.
 */
public class InsertRootTask implements Task {

    public final SyncServiceImpl owner;
    /**
     * Stored as given; null is forwarded as is.
     */
    public final Presenter presentable;

    public InsertRootTask(SyncServiceImpl owner, Presenter presentable)
    {
        this.owner = owner;
        this.presentable = presentable;
    }

    @Override
    public void run() {
        owner.service.insertRoot(presentable);
    }
}
