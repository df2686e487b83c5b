package app.settings.actions;

import app.action.Token;
import g.a.g.u.sync.SyncService;
import app.welding.AppContainer;

public class ServerUrlEditor implements Token {

    public final SyncService navigator;

    public ServerUrlEditor(SettingsPresenter presenter, SyncService navigator) {
        this.navigator = navigator;
    }


    /**
     * A null URL means the dialog was dismissed without input. The stored session URL then stays
     * unchanged.
     */
    public void setServerUrl(String serverUrl) {
        // Runs before the null check, so it happens on cancel as well as on save.
        navigator.start(true, null);
        if (serverUrl != null) {
            AppContainer.instance.sessionCache.getSession().serverUrl = serverUrl;
            // Persists the session straight after the change, so the new URL outlives this screen.
            AppContainer.instance.sessionCache.save();
        }
    }
}
