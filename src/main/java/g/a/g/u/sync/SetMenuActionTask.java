/*
 * Carries one menu action item from the caller to the owner's service, which receives it unchanged
 * when the task runs.
 */
package g.a.g.u.sync;

import app.tasks.Task;
import app.ui.action.ActionItem;

/**
 * Posted by setMenuAction. Reads owner.service when run, not when built.
 */
public class SetMenuActionTask implements Task {

    public final SyncServiceImpl owner;
    /**
     * The item to install; null is forwarded as is.
     */
    public final ActionItem result;

    public SetMenuActionTask(SyncServiceImpl owner, ActionItem result)
    {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        owner.service.setMenuAction(result);
    }
}
