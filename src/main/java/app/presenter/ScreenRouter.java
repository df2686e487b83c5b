/*
 * Protocol listener that forwards two events. A result's menu goes to the drawer host before its
 * root presenter goes to the screen stack, and a toggle closes the host's drawer.
 */
package app.presenter;

import app.event.ProtocolListener;
import app.navigation2.NavigationCallbacks;
import app.ui.dialog.MenuDialog;
import app.ui.presenter.Presenter;
import g.a.g.u.sync.SyncService;

/**
 * Hands the menu and the root screen to the activity and the screen stack.
 */
public class ScreenRouter implements ProtocolListener {

    public final NavigationCallbacks host;
    public final SyncService stack;

    public ScreenRouter(NavigationCallbacks host, SyncService stack) {
        this.host = host;
        this.stack = stack;
    }

    /**
     * Fills the drawer with the menu, then makes the given screen the stack's root and shows it.
     */
    @Override
    public void onResult(MenuDialog menu, Presenter root) {
        host.populateDrawerMenu(menu);
        stack.insertRoot(root);
    }

    @Override
    public void onToggle(boolean enabled) {
        // The flag goes to closeDrawer unchanged; its meaning is up to the host.
        host.closeDrawer(enabled);
    }
}
