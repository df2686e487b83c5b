/*
 * The inner callback of each queued upload. It frees the queue's uploader and removes the finished
 * item from the list, then forwards the result. Removal comes first, so the chain's next
 * uploadNext takes the following head instead of repeating this one.
 */
package app.upload;

import app.model.Protocol;

public class UploadRemoveCallback implements UploadCallback {
    public final UploadQueue queue;
    public final UploadCallback callback;
    public final Protocol item;

    public UploadRemoveCallback(UploadQueue uploadQueue, UploadCallback callback, Protocol item) {
        this.queue = uploadQueue;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void onDone(Protocol item) {
        // Clearing the uploader first makes isUploading and hasActiveUpload return false before
        // anyone is notified.
        this.queue.uploader = null;
        this.queue.items.remove(item);
        if (callback != null) {
            callback.onDone(item);
        }
    }

    @Override
    public void onFailed(Protocol item, int errorCode, String errorMessage) {
        this.queue.uploader = null;
        // On failure the item captured at construction is removed, not the argument.
        this.queue.items.remove(this.item);
        if (callback != null) {
            callback.onFailed(item, errorCode, errorMessage);
        }
    }

    @Override
    public void onCancel() {
        // Cancel leaves the uploader and the list as they are.
        if (callback != null) {
            callback.onCancel();
        }
    }
}
