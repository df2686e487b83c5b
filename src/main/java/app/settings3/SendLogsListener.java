/*
 * Action listener for the send-logs row; any action calls the page's sendLogs, whatever Clickable
 * fired it.
 */
package app.settings3;

import app.ui.action.ActionListener;
import app.ui.base.Clickable;

public class SendLogsListener implements ActionListener {
    public final SettingsPage settings;

    public SendLogsListener(SettingsPage settingsPage) {
        this.settings = settingsPage;
    }

    @Override
    public void onAction(Clickable clickable) {
        this.settings.sendLogs();
    }
}
