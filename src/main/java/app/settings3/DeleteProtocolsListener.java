/*
 * Action listener for the developer delete-all row; any action calls the page's deleteProtocols,
 * whatever Clickable fired it.
 */
package app.settings3;

import app.ui.action.ActionListener;
import app.ui.base.Clickable;

public class DeleteProtocolsListener implements ActionListener {
    public final SettingsPage settings;

    public DeleteProtocolsListener(SettingsPage settingsPage) {
        this.settings = settingsPage;
    }

    @Override
    public void onAction(Clickable clickable) {
        this.settings.deleteProtocols();
    }
}
