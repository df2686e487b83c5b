package app.settings.photo;

import app.settings.scanner.BarcodeScanner;
import app.ui.action.ActionListener;
import app.ui.base.Clickable;

/**
 * The callback must be a BarcodeScanner, or the cast in onAction throws.
 */
public class PhotoCaptureAction implements ActionListener {

    public final PhotoCallback photoCallback;

    public PhotoCaptureAction(PhotoTask photoTask, PhotoCallback photoCallback) {
        this.photoCallback = photoCallback;
    }

    @Override
    public void onAction(Clickable view) {
        // The capture starts from the callback, not from the PhotoTask passed to the constructor.
        BarcodeScanner barcodeScanner = (BarcodeScanner) this.photoCallback;
        barcodeScanner.takeNewPhoto();

    }

}
