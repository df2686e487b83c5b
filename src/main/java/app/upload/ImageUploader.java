/*
 * Uploads one protocol through a chain of callbacks. upload sends the record, UploadResultHandler
 * routes the reply to onResponse or handleError, and on success uploadNextImage picks the first
 * unpublished image that has a result. Each image goes through uploadImage. Its ImageUploadTask
 * marks the image published and calls uploadNextImage again, so images are sent one after another
 * until none is left and onDone fires. The item and the callback are passed along each step; the
 * only state kept here is the protocol, the recordOnly flag and the HTTP client.
 */
package app.upload;

import app.api.response.ResponseMapper;
import app.api.upload.ErrorReporter;
import app.api.upload.MultipartUpload;
import app.api.upload.RequestMarker;
import app.api.upload.SuccessResponse;
import app.data.ProtocolDao;
import app.easyimage.util.AppUtils;
import app.efs.protocol.AddProtocol;
import app.efs.protocol.ProtocolResponse;
import app.images.ImageType;
import app.logging.Logger;
import app.model.Protocol;
import app.rpc.client.NetworkRequestSender;
import app.storage.FileStorage;
import app.welding.AppContainer;

import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

/**
 * Sends a protocol record, then its images one at a time. With recordOnly true, the item ends
 * after the record and no images are sent.
 */
public class ImageUploader implements RequestMarker {

    /**
     * The protocol this uploader was created for. UploadQueue reads it to tell which item is being
     * uploaded.
     */
    public Protocol item;
    public final boolean recordOnly;
    public final NetworkRequestSender httpClient;

    public ImageUploader(Protocol item, boolean recordOnly) {
        this.httpClient = new NetworkRequestSender(new ResponseMapper(), 15f, true);
        this.item = item;
        this.recordOnly = recordOnly;
    }

    public void onResponse(ProtocolResponse response, AddProtocol request, Protocol item, UploadCallback callback) {
        // The protocol is saved as soon as the server accepts the record, before any image is
        // sent.
        if (response.ok) {
            ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).saveProtocol(item);
            if (recordOnly) {
                if (callback != null) {
                    callback.onDone(item);
                }
            } else {
                uploadNextImage(item, callback);
            }
        } else {
            // A refused record goes through the same error rule as transport errors, so -100 here
            // also leads on to the images.
            handleError(item, response.errorMessage, response.errorCode, callback);
        }
    }

    public void upload(UploadCallback callback) {
        AddProtocol request = new AddProtocol(item);
        UploadResultHandler handler = new UploadResultHandler(this, callback);
        // The record goes out through the shared NetworkRequestSender; the reply arrives at
        // UploadResultHandler, not here.
        this.httpClient.sendRequest(request, handler, true, true);

    }

    /**
     * errorCode is unboxed for the comparison, so a null code throws. With recordOnly set,
     * -100 returns without calling the callback.
     */
    public final void handleError(Protocol item, String errorMessage, Integer errorCode, UploadCallback callback) {
        // -100 is not passed on as a failure; the image uploads go on instead
        if (errorCode == -100) {
            if (!recordOnly) {
                // With recordOnly false, the item continues with its images as if the record had
                // been accepted.
                uploadNextImage(item, callback);
            }
        } else {
            if (callback != null) {
                // Any other code, including 0, ends the item through onFailed with the code and
                // message.
                callback.onFailed(item, errorCode, errorMessage);
            }
        }
    }

    public final void uploadImage(Protocol item, ImageType type, UploadCallback callback) {
        ErrorReporter reporter = new ErrorReporter();
        ImageUploadTask handler = new ImageUploadTask(this, item, type, callback);
        // The local file path and the name used for the uploaded part are both derived from the
        // protocol and the image type.
        String path = AppUtils.buildFilePath(item, type);
        String imageName = AppUtils.getResultImageName(item, type);
        try {
            MultipartUpload upload = new MultipartUpload(AppUtils.getServerUrl(), "UTF-8");
            boolean valid = AppUtils.documentExists(path);
            // The form fields and the file are added only when the local document exists;
            // otherwise the request is finished with no fields, and the server's reply decides the
            // outcome.
            if (valid) {
                upload.addFormField("method", "EFS.addAttachment");
                upload.addFormField("device_serial_code", item.getBarcode());
                upload.addFormField("protocol_code", item.weldingProtocolIdentifier);

                String filePath = ((FileStorage) AppContainer.INSTANCE.fileStorage).getDocumentsPath(path);
                upload.addFile(imageName, ((FileStorage) AppContainer.INSTANCE.fileStorage).getFile(filePath));
            }
            // finish sends the request and returns the reply as lines. Only the first line is
            // parsed, as a JSON object.
            List<String> list = upload.finish();
            String data = list.get(0);
            JSONObject message = new JSONObject(data);
            SuccessResponse response = new SuccessResponse(message);
            String logText = "Image upload response:" + message;
            Logger.instance.log("SERVER", logText);
            // On success the task marks the image published and moves on. Otherwise the failure is
            // reported and the item ends through onError.
            if (response.success) {
                handler.run();
            } else {
                reporter.report(item, imageName, path);
                handler.onError(response.errorMessage);
            }
        } catch (IOException e) {
            e.printStackTrace();
            reporter.report(item, imageName, path);
            handler.onError(e.getLocalizedMessage());
        } catch (Exception e) {
            reporter.report(item, imageName, path);
            handler.onError(e.getLocalizedMessage());
        }
    }

    /**
     * The order is fixed: trench depth, result 1, result 2, clamped, scraped 1, scraped 2. An
     * image is sent only if it is not yet published and the protocol has a result for it. For
     * example, with only Result2 and Clamped present and neither published, Result2 goes first.
     * After it succeeds, the next call picks Clamped.
     */
    public final void uploadNextImage(Protocol protocol, UploadCallback callback) {
        if (!protocol.trenchPhotoPublished && protocol.hasResult(ImageType.TrenchDepth)) {
            uploadImage(protocol, ImageType.TrenchDepth, callback);
        } else if (!protocol.resultPhotoPublished && protocol.hasResult(ImageType.Result1)) {
            uploadImage(protocol, ImageType.Result1, callback);
        } else if (!protocol.resultPhoto2Published && protocol.hasResult(ImageType.Result2)) {
            uploadImage(protocol, ImageType.Result2, callback);
        } else if (!protocol.clampedPhotoPublished && protocol.hasResult(ImageType.Clamped)) {
            uploadImage(protocol, ImageType.Clamped, callback);
        } else if (!protocol.pipesScrapedPhoto1Published && protocol.hasResult(ImageType.PipeScraped1)) {
            uploadImage(protocol, ImageType.PipeScraped1, callback);
        } else if (!protocol.pipesScrapedPhoto2Published && protocol.hasResult(ImageType.PipeScraped2)) {
            uploadImage(protocol, ImageType.PipeScraped2, callback);
        } else {
            // Reached once no image is left to send, including when the protocol has none at all.
            if (callback != null) {
                callback.onDone(protocol);
            }
        }
    }
}
