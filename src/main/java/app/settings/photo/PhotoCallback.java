/*
 * Marker interface with no methods; BarcodeScanner implements it for photo capture.
 */
package app.settings.photo;

public interface PhotoCallback {
}
