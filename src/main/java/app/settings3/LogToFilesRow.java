/*
 * A settings row that, when its listener is notified, flips the log-to-files option on its page,
 * which then saves and redraws.
 */
package app.settings3;

import app.ui.screen.row.BaseRow;

public class LogToFilesRow extends BaseRow {
    public final SettingsPage settings;

    public LogToFilesRow(SettingsPage settingsPage) {
        super("");
        this.settings = settingsPage;
    }

    @Override // app.ui.screen.row.BaseRow
    public void notifyListener() {
        this.settings.toggleLogToFiles();
    }
}
