/*
 * Uploads a list of protocols one at a time, always taking the head of the list. For each head it
 * builds an ImageUploader and wraps the caller's callback twice. UploadRemoveCallback clears the
 * current uploader and removes the item. UploadChainCallback then notifies the caller and calls
 * uploadNext again. The loop ends when the list is empty.
 */
package app.upload;

import app.model.Protocol;
import app.model.ProtocolKind;

import java.util.List;

public class UploadQueue {
    /**
     * The uploader of the item in progress, or null between items. isUploading and hasActiveUpload
     * read it.
     */
    public ImageUploader uploader;
    public List<Protocol> items = null;

    /**
     * Full uploads, including images; recordOnly is false here.
     */
    public void start(List<Protocol> pending, UploadCallback callback) {
        uploader = null;
        items = pending;
        uploadNext(callback, false);
    }

    public final void uploadNext(UploadCallback callback, boolean recordOnly) {
        // items must be set before this is called; an empty list simply stops the loop without
        // notifying the callback.
        if (items.size() > 0) {
            Protocol item = items.get(0);
            UploadChainCallback chain = new UploadChainCallback(this, callback, recordOnly);
            uploader = new ImageUploader(item, recordOnly);

            UploadRemoveCallback remover = new UploadRemoveCallback(this, chain, item);
            uploader.upload(remover);
            chain.onCancel();
        }
    }

    public boolean isUploading(Protocol item) {
        boolean hasUploader = uploader != null && uploader.item != null;
        if (hasUploader) {
            // Items are matched by protocolNumber with equals, so a different object with the same
            // number counts as uploading.
            return item.protocolNumber.equals(uploader.item.protocolNumber);
        }
        return false;
    }

    public boolean hasActiveUpload() {
        boolean active = uploader != null && uploader.item != null;
        // An upload counts as active only when its protocol's kind is not EFSApp.
        return active && uploader.item.kind != ProtocolKind.EFSApp;
    }
}
