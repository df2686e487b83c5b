/*
 * Deferred push: when executed it creates an entry for the stored screen, appends it to the
 * navigation stack, shows it, and hands the stored callback to showTop.
 */
package app.navigation2;

import app.ui.presenter.Presenter;
import app.action.Action;

public class PushScreenAction implements Action {
    public final NavigationStack navigation;
    public final Presenter screen;
    public final boolean animate;
    public final Action callback;

    public PushScreenAction(NavigationStack navigation, Presenter screen, boolean animate, Action callback) {
        this.navigation = navigation;
        this.screen = screen;
        this.animate = animate;
        this.callback = callback;
    }

    @Override
    public void execute() {
        // Runs as popToRootAndPush's follow-up, so the push happens only after the root has been
        // shown again.
        StackEntry entry = navigation.createEntry(screen);
        navigation.entries.add(entry);
        navigation.showTop(animate, callback, true);
    }
}
