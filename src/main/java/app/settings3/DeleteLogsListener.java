/*
 * Action listener for the delete-logs row; any action calls the page's deleteLogs, whatever
 * Clickable fired it.
 */
package app.settings3;

import app.ui.action.ActionListener;
import app.ui.base.Clickable;

public class DeleteLogsListener implements ActionListener {
    public final SettingsPage settings;

    public DeleteLogsListener(SettingsPage settingsPage) {
        this.settings = settingsPage;
    }

    @Override
    public void onAction(Clickable clickable) {
        this.settings.deleteLogs();
    }
}
