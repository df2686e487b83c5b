/*
 * Delivers picker outcomes to the consumer held by the ImagePicker. A list of picked files becomes
 * one byte array written to the sink. Errors and cancels both become onCancel, which requires the
 * consumer to also be a BarcodeResultListener, or the cast throws. When the picker has no
 * consumer, every overload does nothing.
 */
package app.imagepicker;

import app.settings.scanner.BarcodeResultListener;

import app.stream.ByteSink;

import h.a.a.c_2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class ImagePickerCallback extends h.a.a.a_2 {

    public final ImagePicker picker;

    public ImagePickerCallback(ImagePicker picker) {
        this.picker = picker;
    }

    @Override
    public void a(Exception e, c_2 source, int type) {
        if (ImagePicker.getCallback(picker) != null) {
            ((BarcodeResultListener) ImagePicker.getCallback(picker)).onCancel();
        }
    }

    /**
     * Only the first file is read and written, and any others in the list are dropped. An empty
     * list makes get(0) throw.
     */
    @Override
    public void a(List<File> files, c_2 source, int type) {
        if (ImagePicker.getCallback(picker) != null) {
            ByteSink sink = ImagePicker.getCallback(picker);
            File file = files.get(0);
            // The buffer is sized from the file length cast to int, so a file over
            // Integer.MAX_VALUE bytes gives a wrong or negative size.
            byte[] bytes = new byte[(int) file.length()];
            try {
                BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
                buf.read(bytes, 0, bytes.length);
                buf.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A read failure is turned into a cancel through the error overload, and the
                // return stops the partial buffer from being written.
                a(e, source, type);
                return;
            }

            sink.write(bytes);
        }
    }

    @Override
    public void a(c_2 source, int type) {
        if (ImagePicker.getCallback(picker) != null) {
            ((BarcodeResultListener) ImagePicker.getCallback(picker)).onCancel();
        }
    }
}
