/*
 * Receives the reply to a protocol record request and passes it back to its ImageUploader. Errors
 * go to handleError, successful replies to onResponse, always with the uploader's own protocol.
 */
package app.upload;

import app.efs.protocol.AddProtocol;
import app.efs.protocol.ProtocolResponse;
import app.rpc.protocol.JsonRpcRequest;
import app.rpc.protocol.ResponseCallback;
import app.rpc.protocol.RpcResult;

public class UploadResultHandler implements ResponseCallback {
    public final ImageUploader uploader;
    public final UploadCallback callback;

    public UploadResultHandler(ImageUploader imageUploader, UploadCallback callback) {
        this.uploader = imageUploader;
        this.callback = callback;
    }

    @Override
    public void onResult(RpcResult result, JsonRpcRequest request) {
        if (result.hasError()) {
            if (result.response != null) {
                // The server's error code is used only when the error carries a response.
                uploader.handleError(uploader.item, result.getErrorMessage(), result.response.errorCode, callback);
            } else {
                // Without a response, code 0 is used, which always leads to onFailed and never to
                // the -100 path.
                uploader.handleError(uploader.item, result.getErrorMessage(), 0, callback);
            }
        } else {
            // The reply is cast to ProtocolResponse and the request to AddProtocol, matching what
            // ImageUploader.upload sent.
            uploader.onResponse((ProtocolResponse) result.response, (AddProtocol) request, uploader.item, callback);
        }
    }
}
