/*
 * Plain mutable settings holder. A new instance has all four flags false and both strings null,
 * and ConfigSettingsCache stores it as the default when nothing was saved.
 */
package app.model;

/**
 * App settings, stored as key/value rows in the ConfigSettings table by ProtocolDao and cached by
 * ConfigSettingsCache.
 */
public class ConfigSettings {
    public boolean logToFile;
    public boolean inchInsteadOfMeters;
    public boolean fahrenheitInsteadOfCelsius;
    public boolean deleteProtocolAfterUpload;
    /** Time of the last profile download, as written by AppUtils.updateSessionTimestamp. */
    public String lastUpdated;
    /** Server URL set by the user; null or empty means the default server. */
    public String customUrl;
    /** Developer option; kept in memory only, it is not stored. */
    public boolean alwaysShowNextButton;
}
