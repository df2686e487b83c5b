/*
 * Handles the outcome of one image upload for one protocol. It is created per image by
 * ImageUploader.uploadImage, which calls run on success or onError on failure.
 */
package app.upload;

import app.api.upload.RequestMarker;
import app.data.ProtocolDao;
import app.images.ImageType;
import app.model.Protocol;
import app.welding.AppContainer;

public class ImageUploadTask implements RequestMarker {
    public final ImageUploader uploader;
    public final Protocol item;
    public final ImageType type;
    public final UploadCallback callback;

    public ImageUploadTask(ImageUploader imageUploader, Protocol item, ImageType type, UploadCallback callback) {
        this.uploader = imageUploader;
        this.item = item;
        this.type = type;
        this.callback = callback;
    }

    public void run() {
        // The image is marked published and saved before moving on. uploadNextImage then skips it
        // and picks the next unpublished image.
        item.setImagePublished(type);
        ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).saveProtocol(item);
        uploader.uploadNextImage(item, callback);
    }

    public void onError(String message) {
        // Always reports error code 0, which is not -100, so a failed image ends the item through
        // onFailed; the remaining images are not tried in this round.
        uploader.handleError(item, message, 0, callback);
    }

}
