/*
 * Keeps an ordered list of screens, each a presenter paired with the fragment resolved for it.
 * Index 0 is the root and the last element is the visible top. A single slot holds one screen
 * shown outside the stack. Every stack change ends in showTop, which asks the listener to show the
 * top fragment and then runs the optional follow-up action. The root-based operations read index
 * 0, so insertRoot must run before popToRoot or popToRootAndPush. Outside screens are shown
 * without a push and are cleared by dismiss or dismissCurrent, which show the stack top again.
 */
package app.navigation2;

import app.activities.ActivityResolver;
import app.ui.action.ActionItem;
import app.ui.presenter.Presenter;
import app.action.Action;
import g.a.g.u.sync.SyncService;

import java.util.ArrayList;
import java.util.List;

public class NavigationStack implements SyncService {
    public ActivityResolver fragmentResolver;
    public List<StackEntry> entries;
    public StackEntry current;
    public NavigationCallbacks listener;

    public NavigationStack(NavigationCallbacks listener, ActivityResolver fragmentResolver) {
        this.entries = new ArrayList();
        // current is never null; a null presenter in it means no screen is showing outside the
        // stack.
        this.current = new StackEntry();
        this.listener = listener;
        this.fragmentResolver = fragmentResolver;
    }

    @Override
    public void insertRoot(Presenter key) {
        // The new root goes to index 0 and its own fragment is shown directly, not through
        // showTop, so with existing entries it is shown even though it is not the top.
        StackEntry entry = createEntry(key);
        this.entries.add(0, entry);
        this.listener.showFragment(entry.fragment, true);
    }

    @Override
    public void popToRootAndPush(Presenter item, boolean animate, Action then) {
        // The root is shown again with animate false, then this action runs as the follow-up: it
        // pushes item, shows it, and only then runs then.
        PushScreenAction action = new PushScreenAction(this, item, animate, then);
        // Throws IndexOutOfBoundsException on an empty stack.
        StackEntry entry = this.entries.get(0);
        this.entries.clear();
        this.entries.add(entry);
        showTop(false, action, true);
    }

    @Override
    public void popToRoot(boolean animate, Action then) {
        StackEntry entry = this.entries.get(0);
        this.entries.clear();
        this.entries.add(entry);
        showTop(animate, then, true);
    }

    @Override
    public void push(Presenter key, boolean animate, Action then) {
        StackEntry entry = createEntry(key);
        this.entries.add(entry);
        showTop(animate, then, true);
    }

    @Override
    public void dismiss(Presenter key, boolean animate, Action then) {
        // Only the same presenter instance (reference comparison) as the outside screen dismisses
        // it; any other key is ignored. The top is shown without a push before the slot is
        // cleared.
        if (this.current.presenter != null && this.current.presenter == key) {
            showTop(animate, then, false);
            this.current.presenter = null;
            this.current.fragment = null;
        }
    }

    @Override
    public boolean isAtRoot() {
        // True only for exactly one entry; an empty stack returns false.
        return this.entries.size() == 1;
    }

    @Override
    public void pop(boolean animate, Action then) {
        // Popping the root throws AssertionError; an empty stack fails on remove(-1) with
        // IndexOutOfBoundsException.
        if (this.entries.size() == 1) {
            throw new AssertionError("You can not pop the root view activity");
        }
        List<StackEntry> list = this.entries;
        list.remove(list.size() - 1);
        showTop(animate, then, true);
    }

    @Override
    public void showOutsideStack(Presenter key, boolean animate, Action then, String message) {
        // Replaces any screen already outside the stack and leaves the entries untouched.
        this.current.presenter = key;
        this.current.fragment = this.fragmentResolver.resolveActivity(key);
        this.current.fragment.presenter = key;
        this.current.fragment.presenter.listener = this.current.fragment;
        this.listener.showFragment(this.current.fragment, false);
    }

    /**
     * Links both ways: the fragment gets the presenter, and the fragment becomes the presenter's
     * listener, so each presenter talks to its own fragment.
     */
    public final StackEntry createEntry(Presenter key) {
        StackEntry entry = new StackEntry();
        entry.presenter = key;
        entry.fragment = this.fragmentResolver.resolveActivity(key);
        entry.fragment.presenter = key;
        entry.fragment.presenter.listener = entry.fragment;
        return entry;
    }

    @Override
    public void dismissCurrent(boolean animate, Action then) {
        // Unlike dismiss, this clears whatever outside screen is showing, whichever presenter it
        // holds.
        if (this.current.presenter != null) {
            showTop(animate, then, false);
            this.current.presenter = null;
            this.current.fragment = null;
        }
    }

    @Override
    public boolean isShowingOutsideStack() {
        return this.current.presenter != null;
    }

    @Override
    public void setMenuAction(ActionItem item) {
        this.listener.handleCellAction(item);
    }

    /**
     * The follow-up runs synchronously right after showFragment returns.
     */
    public final void showTop(boolean animate, Action then, boolean push) {
        List<StackEntry> list = this.entries;
        this.listener.showFragment(list.get(list.size() - 1).fragment, push);
        if (then != null) {
            then.execute();
        }
    }
}
