package app.rpc.client;

import app.rpc.protocol.JsonRpcRequest;
import app.rpc.protocol.ResponseCallback;
import app.rpc.protocol.RpcResult;

public class AuthRetryCallback implements ResponseCallback {
    public final NetworkRequestSender sender;
    public final boolean retryOnAuth;
    public final ResponseCallback fallback;

    public AuthRetryCallback(
            NetworkRequestSender sender,
            boolean retryOnAuth,
            ResponseCallback fallback) {
        this.sender = sender;
        this.retryOnAuth = retryOnAuth;
        this.fallback = fallback;
    }

    @Override
    public void onResult(RpcResult result, JsonRpcRequest request) {
        // Only a server UNAUTHORIZED code with retryOnAuth set causes a resend. Every other result
        // goes straight to fallback.
        if (!result.hasError() || !result.hasErrorCode() || result.response.errorCode != ErrorCodes.UNAUTHORIZED || !this.retryOnAuth) {
            if (this.fallback != null) {
                this.fallback.onResult(result, request);
            }
        } else {
            // The resend goes through enqueue with retry turned off, so a second UNAUTHORIZED is
            // passed to fallback.
            this.sender.enqueue(request, this.fallback);
        }
    }
}
