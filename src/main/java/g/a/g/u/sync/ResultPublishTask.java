package g.a.g.u.sync;

import app.tasks.Task;
import app.ui.action.ActionItem;

/**
 * Posted by publish(ActionItem). Reads owner.service when run, not when built.
 */
public class ResultPublishTask implements Task {

    public final SyncServiceImpl owner;
    public final ActionItem result;

    public ResultPublishTask(SyncServiceImpl owner, ActionItem result)
    {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        owner.service.publish(result);
    }
}
