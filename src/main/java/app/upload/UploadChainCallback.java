package app.upload;

import app.model.Protocol;

/**
 * Forwards each outcome and then starts the next queued upload. Done and failed both advance the
 * queue; cancel does not.
 */
public class UploadChainCallback implements UploadCallback {
    public final UploadQueue queue;
    public final UploadCallback callback;
    public final boolean autoAdvance;

    public UploadChainCallback(UploadQueue uploadQueue, UploadCallback callback, boolean autoAdvance) {
        this.queue = uploadQueue;
        this.callback = callback;
        this.autoAdvance = autoAdvance;
    }

    @Override
    public void onDone(Protocol item) {
        if (callback != null) {
            callback.onDone(item);
        }
        this.queue.uploadNext(this.callback, this.autoAdvance);
    }

    @Override
    public void onFailed(Protocol item, int errorCode, String errorMessage) {
        if (callback != null) {
            callback.onFailed(item, errorCode, errorMessage);
        }
        this.queue.uploadNext(this.callback, this.autoAdvance);
    }

    @Override
    public void onCancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
