package g.a.g.u.sync;

import app.tasks.Task;
import app.ui.presenter.Presenter;

/**
 * Posted by publish(Presenter). Reads owner.service when run, not when built.
 */
public class ItemPublishTask implements Task {

    public final SyncServiceImpl owner;
    public final Presenter presentable;

    public ItemPublishTask(SyncServiceImpl owner, Presenter presentable)
    {
        this.owner = owner;
        this.presentable = presentable;
    }

    @Override
    public void run() {
        owner.service.publish(presentable);
    }
}
