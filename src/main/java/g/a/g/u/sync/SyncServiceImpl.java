/*
 * Wraps another SyncService so that navigation calls made from any thread reach it on the main
 * thread. Each navigation method bundles its arguments with this wrapper into a task and hands it
 * to the container's dispatcher. It then returns at once, before the wrapped service has acted.
 * The two state queries instead forward straight to the wrapped service on the caller's thread, so
 * a query made right after a queued call may still see the state from before that call.
 */
package g.a.g.u.sync;

import app.welding.AppContainer;
import app.action.Action;
import app.tasks.Listenable;
import app.ui.action.ActionItem;
import app.ui.presenter.Presenter;
import app.threading.ThreadDispatcher;

public class SyncServiceImpl implements SyncService {

    /**
     * Public and reassignable; a DismissTask already queued calls whatever service is stored here
     * when it executes, not the one present when it was posted.
     */
    public SyncService service;

    public SyncServiceImpl(SyncService service)
    {
        this.service = service;
    }

    /**
     * The container's dispatcher is used here and in every method below. If it is not
     * a ThreadDispatcher, each call throws ClassCastException.
     */
    @Override
    public void dismissCurrent(final boolean animate, final Action onComplete) {
        // Run in main thread
        Listenable dispatcher = AppContainer.INSTANCE.dispatcher;

        ((ThreadDispatcher)dispatcher).runOnMainThread(new DismissCurrentTask(this, animate, onComplete));
    }


    /**
     * popToRoot and pop, like dismissCurrent, queue only the animate flag and completion action;
     * no presenter travels with them.
     */
    @Override
    public void popToRoot(final boolean animate, final Action onComplete) {
        // Run in main thread
        Listenable dispatcher = AppContainer.INSTANCE.dispatcher;

        ((ThreadDispatcher)dispatcher).runOnMainThread(new PopToRootTask(this, animate, onComplete));
    }

    @Override
    public void pop(final boolean animate, final Action onComplete) {
        // Run in main thread
        Listenable dispatcher = AppContainer.INSTANCE.dispatcher;

        ((ThreadDispatcher)dispatcher).runOnMainThread(new PopTask(this, animate, onComplete));
    }

    @Override
    public void push(final Presenter presentable, final boolean animate, final Action onComplete) {
        // Run in main thread
        Listenable dispatcher = AppContainer.INSTANCE.dispatcher;

        ((ThreadDispatcher)dispatcher).runOnMainThread(new PushTask(this, presentable, animate, onComplete));
    }

    @Override
    public void popToRootAndPush(final Presenter presentable, final boolean animate, final Action onComplete) {
        // Run in main thread
        Listenable dispatcher = AppContainer.INSTANCE.dispatcher;

        ((ThreadDispatcher)dispatcher).runOnMainThread(new PopToRootAndPushTask(this, presentable, animate, onComplete));
    }

    @Override
    public void showOutsideStack(final Presenter presentable, final boolean animate, final Action onComplete, final String message) {
        // Run in main thread
        Listenable dispatcher = AppContainer.INSTANCE.dispatcher;

        ((ThreadDispatcher)dispatcher).runOnMainThread(new ShowOutsideStackTask(this, presentable, animate, onComplete,message));
    }

    @Override
    public void dismiss(final Presenter presentable, final boolean animate, final Action onComplete) {
        // Run in main thread
        Listenable dispatcher = AppContainer.INSTANCE.dispatcher;

        ((ThreadDispatcher)dispatcher).runOnMainThread(new DismissTask(this, presentable, animate, onComplete));
    }


    /**
     * Only the menu item is queued; this call takes no animate flag or completion action, so the
     * caller gets no signal when the item has been applied.
     */
    @Override
    public void setMenuAction(final ActionItem result) {
        // Run in main thread
        Listenable dispatcher = AppContainer.INSTANCE.dispatcher;

        ((ThreadDispatcher)dispatcher).runOnMainThread(new SetMenuActionTask(this, result));
    }

    @Override
    public void insertRoot(Presenter presentable) {
        // Run in main thread
        Listenable dispatcher = AppContainer.INSTANCE.dispatcher;

        ((ThreadDispatcher)dispatcher).runOnMainThread(new InsertRootTask(this, presentable));
    }

    /**
     * Answered synchronously, so the result reflects only tasks the main thread has already run.
     */
    @Override
    public boolean isAtRoot() {
        return service.isAtRoot();
    }

    @Override
    public boolean isShowingOutsideStack() {
        return service.isShowingOutsideStack();
    }
}
