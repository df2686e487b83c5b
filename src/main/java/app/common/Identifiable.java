package app.common;

/**
 * Tells whether a feature is enabled.
 */
public interface Identifiable {
    boolean isEnabled();
}
