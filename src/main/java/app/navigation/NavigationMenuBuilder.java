/*
 * Fills a NavigationView menu from a presenter's menu model and sends item clicks back to the
 * model's listeners. populateMenu must run first, because it stores the model that
 * onMenuItemSelected searches, and menuModel is null until then. Item ids are the rows' viewIds,
 * which ties a menu click to its row.
 */
package app.navigation;

import app.ui.binding.ViewBindingHelper;

import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.MenuItem;

import app.ui.dialog.MenuDialog;
import app.ui.screen.device.BaseDeviceScreen;
import app.ui.screen.entry.DeviceEntry;
import app.ui.screen.row.BaseRow;

public class NavigationMenuBuilder {

    public BaseDeviceScreen menuModel;

    public NavigationMenuBuilder() {

    }

    /**
     * Clears the menu and adds one item for every action row of every entry, in model order.
     * Entries themselves get no menu item. Each item takes row.indent as its group, viewId as its
     * id, order 0, and an icon resolved from the icon text.
     */
    public void populateMenu(NavigationView navigationView, MenuDialog presenter) {
        menuModel = presenter.menuList;

        navigationView.getMenu().clear();

        Menu menu = navigationView.getMenu();

        for (DeviceEntry item: menuModel.items) {
            for (BaseRow row: item.actions) {

                int iconID = ViewBindingHelper.getIconRes(row.icon.text);
                int groupId = row.indent;
                int id = row.viewId;
                int order = 0;
                CharSequence title = row.titleInput.text;

                menu.add(groupId, id, order, title).setIcon(iconID);
            }
        }
    }

    /**
     * Notifies at most one listener. Each entry's own viewId is tested before its rows, and when
     * ids repeat, the first match in model order wins. Matching an entry exits the outer loop with
     * the plain break, and matching a row exits through break main.
     */
    public void onMenuItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Identify item
        main: for (DeviceEntry entry: menuModel.items) {
            if (entry.viewId == id) {
                entry.notifyListener();
                break;
            }
            for (BaseRow row: entry.actions) {
                if (row.viewId == id) {
                    row.notifyListener();
                    break main;
                }
            }
        }
    }

}
