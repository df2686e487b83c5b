/*
 * Receives the text entered on the server URL page. It always dismisses that page first, and only
 * then, for non-null text, stores it as the custom URL and saves the cached settings.
 */
package app.settings.actions;

import app.input.InputScreen;
import g.a.g.u.sync.SyncService;
import app.welding.AppContainer;

public class ServerUrlEditor implements InputScreen {

    public final SyncService navigator;

    public ServerUrlEditor(SettingsPresenter presenter, SyncService navigator) {
        this.navigator = navigator;
    }


    @Override
    public void onInput(String serverUrl) {
        navigator.dismissCurrent(true, null);
        // Null input leaves the stored URL unchanged, but an empty string is still saved.
        if (serverUrl != null) {
            AppContainer.INSTANCE.configCache.getSettings().customUrl = serverUrl;
            AppContainer.INSTANCE.configCache.saveSettings();
        }
    }
}
