package app.rpc.client;

import app.rpc.protocol.JsonRpcRequest;
import app.rpc.protocol.ResponseCallback;
import app.rpc.protocol.RpcResult;

public class AuthRetryCallback implements ResponseCallback {
    public final NetworkRequestSender sender;
    public final boolean retryOnAuth;
    public final ResponseCallback callback;

    public AuthRetryCallback(
            NetworkRequestSender sender,
            boolean retryOnAuth,
            ResponseCallback callback) {
        this.sender = sender;
        this.retryOnAuth = retryOnAuth;
        this.callback = callback;
    }

    @Override
    public void onResult(RpcResult result, JsonRpcRequest request) {
        // Only a server UNAUTHORIZED code with retryOnAuth set causes a resend. Every other result
        // goes straight to callback.
        if (!result.hasError() || !result.hasErrorCode() || result.response.errorCode != ErrorCodes.UNAUTHORIZED || !this.retryOnAuth) {
            if (this.callback != null) {
                this.callback.onResult(result, request);
            }
        } else {
            // The resend goes through resendAfterLogin with retry turned off, so a second UNAUTHORIZED is
            // passed to callback.
            this.sender.resendAfterLogin(request, this.callback);
        }
    }
}
