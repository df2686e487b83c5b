package app.bluetooth3;

/**
 * Opens the system settings screen for a feature; the callback runs once the user returns.
 */
public interface Provider {
    void openSettings(Feature feature, Callback callback);
}
