/*
 * Empty marker type for location dialog callbacks, which the button listeners cast to
 * LocationSaveCallback.
 */
package app.sync.ui;

public interface LocationCallback {
}
