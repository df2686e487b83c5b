package g.a.g.u.sync;

import app.action.Action;
import app.ui.action.ActionItem;
import app.ui.presenter.Presenter;

/**
 * SyncServiceImpl posts every method except isAtRoot and isShowingOutsideStack to the main thread
 * before the wrapped service sees it.
 */
public interface SyncService {

    boolean isAtRoot();

    boolean isShowingOutsideStack();

    void popToRoot(boolean animate, Action onComplete);

    void dismissCurrent(boolean animate, Action onComplete);

    void pop(boolean animate, Action onComplete);

    void setMenuAction(final ActionItem result);

    void insertRoot(final Presenter presentable);

    void push(final Presenter presentable, boolean animate, Action onComplete);

    void popToRootAndPush(final Presenter presentable, boolean animate, Action onComplete);

    void showOutsideStack(final Presenter presentable, boolean animate, Action onComplete, String message);

    void dismiss(final Presenter presentable, boolean animate, Action onComplete);

}
