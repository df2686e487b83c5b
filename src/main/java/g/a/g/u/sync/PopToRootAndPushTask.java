/*
 * Deferred combined navigation step: it keeps the presenter, animation flag and completion action,
 * and on run asks the owner's service to clear back to the root and then push the presenter.
 */
package g.a.g.u.sync;

import app.action.Action;
import app.tasks.Task;
import app.ui.presenter.Presenter;

/**
 * Posted by popToRootAndPush. It holds the arguments until the main thread runs it and reads
 * owner.service only then.
 */
public class PopToRootAndPushTask implements Task {

    public final SyncServiceImpl owner;
    public final Presenter presentable;
    public final boolean animate;
    public final Action onComplete;

    public PopToRootAndPushTask(SyncServiceImpl owner, Presenter presentable, boolean animate, Action onComplete)
    {
        this.owner = owner;
        this.presentable = presentable;
        this.animate = animate;
        this.onComplete = onComplete;
    }

    @Override
    public void run() {
        // All three arguments pass through in the same order; the service, not this task, decides
        // when onComplete is invoked.
        owner.service.popToRootAndPush(presentable, animate, onComplete);
    }
}
