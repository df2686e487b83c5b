/*
 * Dialog row that wraps one AlertButton, so notifying the row presses that button and runs its
 * dismiss-and-set behaviour.
 */
package app.settings3;

import app.alert.AlertButton;
import app.ui.screen.row.BaseRow;

public class OptionRow extends BaseRow {
    public final AlertButton item;

    public OptionRow(SettingsPage settingsPage, AlertButton alertButton) {
        super("");
        this.item = alertButton;
    }

    @Override // app.ui.screen.row.BaseRow
    public void notifyListener() {
        this.item.press();
    }
}
