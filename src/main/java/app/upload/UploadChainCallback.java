/*
 * Moves the upload queue forward. It forwards each result to the caller's callback, then on done
 * or failure asks the queue for the next item with the same recordOnly flag.
 */
package app.upload;

import app.model.Protocol;

public class UploadChainCallback implements UploadCallback {
    public final UploadQueue queue;
    public final UploadCallback callback;
    public final boolean recordOnly;

    public UploadChainCallback(UploadQueue uploadQueue, UploadCallback callback, boolean recordOnly) {
        this.queue = uploadQueue;
        this.callback = callback;
        this.recordOnly = recordOnly;
    }

    @Override
    public void onDone(Protocol item) {
        if (callback != null) {
            callback.onDone(item);
        }
        // The caller hears of the result before the next upload starts. The caller's own callback,
        // not this object, is passed on, so a new chain is built for each item.
        this.queue.uploadNext(this.callback, this.recordOnly);
    }

    @Override
    public void onFailed(Protocol item, int errorCode, String errorMessage) {
        if (callback != null) {
            callback.onFailed(item, errorCode, errorMessage);
        }
        // A failure does not stop the queue; the next item is started just as after success.
        this.queue.uploadNext(this.callback, this.recordOnly);
    }

    @Override
    public void onCancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
