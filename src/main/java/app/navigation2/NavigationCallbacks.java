/*
 * Operations the navigation stack calls on its host: showing a fragment, filling the drawer menu,
 * handling a cell action and closing the drawer.
 */
package app.navigation2;

import app.client.android.ui.fragments.base.BaseFragment;
import app.ui.dialog.MenuDialog;
import app.ui.action.ActionItem;

public interface NavigationCallbacks {
    void showFragment(BaseFragment fragment, boolean push);

    void populateDrawerMenu(MenuDialog dialog);

    void handleCellAction(ActionItem item);

    void closeDrawer(boolean enabled);
}
