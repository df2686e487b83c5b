/*
 * Deferred request to show a presenter apart from the navigation stack: it stores the presenter,
 * animation flag, completion action and message, and run hands all four to the owner's service in
 * that order.
 */
package g.a.g.u.sync;

import app.action.Action;
import app.tasks.Task;
import app.ui.presenter.Presenter;

/**
 * Posted by showOutsideStack. It holds the arguments, including the message, until the main
 * thread runs it and reads owner.service only then.
 */
public class ShowOutsideStackTask implements Task {


    public final SyncServiceImpl owner;
    public final Presenter presentable;
    public final boolean animate;
    public final Action onComplete;
    /**
     * Passed through untouched, null included; this task neither reads nor formats it.
     */
    public final String message;

    public ShowOutsideStackTask(SyncServiceImpl owner, Presenter presentable, boolean animate, Action onComplete, String message)
    {
        this.owner = owner;
        this.presentable = presentable;
        this.animate = animate;
        this.onComplete = onComplete;
        this.message = message;
    }

    @Override
    public void run() {
        owner.service.showOutsideStack(presentable, animate, onComplete,message);
    }
}
