/*
 * A settings row that, when its listener is notified, flips the always-show-next option on the
 * page it was built for.
 */
package app.settings3;

import app.ui.screen.row.BaseRow;

public class AlwaysShowNextRow extends BaseRow {
    public final SettingsPage settings;

    public AlwaysShowNextRow(SettingsPage settingsPage) {
        super("");
        this.settings = settingsPage;
    }

    @Override // app.ui.screen.row.BaseRow
    public void notifyListener() {
        this.settings.toggleAlwaysShowNext();
    }
}
