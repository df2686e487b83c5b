/*
 * Keeps a request, its sender and its response callback across a re-login, so the same request can
 * be sent again with the same callback once the login outcome is known.
 */
package app.rpc.client;

import app.account.callbacks.ResultCallback;
import app.rpc.protocol.JsonRpcRequest;
import app.rpc.protocol.ResponseCallback;
import app.rpc.protocol.RpcResult;

/**
 * Completes resendAfterLogin. Once accountManager.refreshUser succeeds it resends the request; a failure is
 * reported as a transport error with no response.
 */
public class ResendCallback implements ResultCallback {
    public final NetworkRequestSender sender;
    public final JsonRpcRequest request;
    public final ResponseCallback callback;

    public ResendCallback(NetworkRequestSender sender, JsonRpcRequest request, ResponseCallback callback) {
        this.sender = sender;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        // Auth retry is off here, which stops a retry loop.
        this.sender.sendRequest(this.request, this.callback, true, false);
    }

    @Override
    public void onFailure(String errorMessage) {
        // With a null callback nobody waits for the answer, so the failure is dropped.
        if (this.callback != null) {
            // Null response plus the login error as message, so the caller sees the login failure
            // as this request's error.
            RpcResult result = new RpcResult(null, errorMessage);
            this.callback.onResult(result, this.request);
        }
    }
}
