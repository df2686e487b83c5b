/*
 * Keeps one ConfigSettings instance in front of the ProtocolDao. getSettings loads it when first
 * needed, loadSettings rereads storage, and saveSettings writes the cached instance back. Each
 * call fetches the DAO from AppContainer.INSTANCE.protocolFactory.
 */
package app.cache2;

import app.data.ProtocolDao;
import app.model.ConfigSettings;
import app.welding.AppContainer;

/**
 * Lazily loads, caches and saves the config settings.
 */
public class ConfigSettingsCache {

    public ConfigSettings cachedSettings;

    /**
     * Loads on first use only. After that the cached instance is returned until loadSettings runs
     * again.
     */
    public ConfigSettings getSettings() {

        if (cachedSettings == null) {
            loadSettings();
        }
        return cachedSettings;
    }

    public void loadSettings() {

        // The cast assumes the container's protocol factory is a ProtocolDao; any other type
        // throws ClassCastException.
        final ProtocolDao protocolDao = (ProtocolDao) AppContainer.INSTANCE.protocolFactory;

        ConfigSettings settings = protocolDao.loadConfigSettings();
        // When nothing is stored, default settings are created and saved at once, so the next load
        // finds them.
        if (settings == null) {
            cachedSettings = new ConfigSettings();
            protocolDao.saveConfigSettings(cachedSettings);
        } else {
            cachedSettings = settings;
        }
    }

    public void saveSettings() {

        // Saves whatever is cached; before any load that is null.
        ProtocolDao protocolDao = (ProtocolDao) AppContainer.INSTANCE.protocolFactory;
        protocolDao.saveConfigSettings(cachedSettings);
    }
}
