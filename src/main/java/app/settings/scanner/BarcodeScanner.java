/*
 * Photo callback that ties a capture row to its byte sink. takeNewPhoto pops the current screen
 * and passes a BarcodeScanTask, which relaunches the camera for that row.
 */
package app.settings.scanner;

import app.settings.photo.PhotoCallback;
import app.stream.ByteSink;
import app.welding.AppContainer;

public class BarcodeScanner implements PhotoCallback {

    public final ImageCaptureRow owner;
    public final ByteSink callback;

    public BarcodeScanner(ImageCaptureRow owner, ByteSink callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void takeNewPhoto() {
        AppContainer.INSTANCE.navigation.pop(true, new BarcodeScanTask(this));
    }

}
