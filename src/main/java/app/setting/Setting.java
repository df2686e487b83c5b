package app.setting;

/**
 * Opens a web address.
 */
public interface Setting {
    void openUrl(String url);
}
