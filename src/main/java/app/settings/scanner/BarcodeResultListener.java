/*
 * Receives image bytes from the picker, forwards them to the sink and then has the owning row
 * refresh its icon. onCancel does nothing.
 */
package app.settings.scanner;

import app.stream.ByteChannel;
import app.stream.ByteSink;

public class BarcodeResultListener implements ByteChannel {

    public final ImageCaptureRow owner;
    public final ByteSink callback;

    public BarcodeResultListener(ImageCaptureRow owner, ByteSink callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void write(byte[] data) {
        // With a null sink the data is dropped and the icon is not refreshed.
        if (this.callback != null) {
            this.callback.write(data);
            this.owner.refreshIcon();
        }
    }

    public void onCancel() {

    }
}
