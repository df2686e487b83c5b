/*
 * Background task that stores one image twice: the raw bytes at a documents path, then a
 * compressed copy made from that saved file. File storage and the compressor both come from
 * AppContainer. Once both writes finish, it hands an ImageCompletionTask back through the same
 * dispatcher so the onDone action runs on the main thread.
 */
package app.image2;

import app.action.Action;
import app.easyimage.util.AppUtils;
import g.a.g.t.marker.Compressor;
import app.provider.compress.ImageCompressor;
import app.storage.FileStorage;
import app.tasks.Listenable;
import app.tasks.Task;
import app.threading.ThreadDispatcher;
import app.welding.AppContainer;

import java.io.File;

public final class ImageSaveTask implements Task {
    public final String path;
    public final byte[] data;
    public final float quality;
    public final int maxSize;
    public final Listenable dispatcher;
    public final Action onDone;

    public ImageSaveTask(String path, byte[] data, float quality, int maxSize, Listenable dispatcher, Action onDone) {
        this.path = path;
        this.data = data;
        this.quality = quality;
        this.maxSize = maxSize;
        this.dispatcher = dispatcher;
        this.onDone = onDone;
    }

    @Override
    public void run() {
        FileStorage fileStorage = (FileStorage) AppContainer.INSTANCE.fileStorage;
        // The raw bytes go to the path getDocumentsPath derives from path, and the compressor then
        // reads that file, so this write must come first.
        String filePath = fileStorage.getDocumentsPath(this.path);
        // A failed write throws AssertionError, so onDone never runs; after a failed first write no
        // compressed copy is made.
        if (!fileStorage.writeFile(this.data, filePath)) {
            throw new AssertionError("could not save image");
        } else {
            int sizeBeforeCompress = this.data.length;

            Compressor compressor = AppContainer.INSTANCE.imageCompressor;
            File file = new File(filePath);
            // quality and maxSize pass straight through to the compressor, which returns a new
            // File. Its bytes are read back by absolute path before being written again.
            File compressedFile = ((ImageCompressor) compressor).compress(file, this.quality, this.maxSize);
            byte[] compressedData = fileStorage.readFile(compressedFile.getAbsolutePath());
            int sizeAfterCompress = compressedData.length;
            String compressedPath = AppUtils.documentsPathFor(this.path);
            if (!((FileStorage) AppContainer.INSTANCE.fileStorage).writeFile(compressedData, compressedPath)) {
                throw new AssertionError("could not save image");
            }

            // dispatcher must be a ThreadDispatcher, or this cast throws.
            ImageCompletionTask imageTask = new ImageCompletionTask(this);
            ((ThreadDispatcher) this.dispatcher).runOnMainThread(imageTask);
        }
    }
}
