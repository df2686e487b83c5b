package app.cache2;

import app.data.ProtocolDao;
import app.model.ConfigSettings;
import app.welding.AppContainer;

/**
 * Lazily loads, caches and saves the config settings.
 */
public class ProtocolCache {

    public ConfigSettings cachedProtocol;

    /**
     * Loads on first use only. After that the cached instance is returned until loadProtocol runs
     * again.
     */
    public ConfigSettings getProtocol() {

        if (cachedProtocol == null) {
            loadProtocol();
        }
        return cachedProtocol;
    }

    public void loadProtocol() {

        final ProtocolDao protocolDao = (ProtocolDao) AppContainer.INSTANCE.protocolFactory;

        ConfigSettings protocol = protocolDao.loadConfigSettings();
        // When nothing is stored, default settings are created and saved at once, so the next load
        // finds them.
        if (protocol == null) {
            cachedProtocol = new ConfigSettings();
            protocolDao.saveConfigSettings(cachedProtocol);
        } else {
            cachedProtocol = protocol;
        }
    }

    public void saveProtocol() {

        ProtocolDao protocolDao = (ProtocolDao) AppContainer.INSTANCE.protocolFactory;
        protocolDao.saveConfigSettings(cachedProtocol);
    }
}
