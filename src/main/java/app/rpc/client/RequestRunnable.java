/*
 * Background task that runs one blocking HTTP exchange through the sender and passes the result,
 * with its request, to callback on the same thread.
 */
package app.rpc.client;

import app.rpc.protocol.JsonRpcRequest;
import app.rpc.protocol.ResponseCallback;
import app.rpc.protocol.RpcResult;
import app.tasks.Task;

public class RequestRunnable implements Task {
    public final HttpRequestSender sender;
    public final JsonRpcRequest request;
    public final ResponseCallback callback;

    public RequestRunnable(HttpRequestSender sender, JsonRpcRequest request, ResponseCallback callback) {
        this.sender = sender;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        RpcResult result = this.sender.execute(this.request);
        // callback is called without a null check, so it must be non-null.
        this.callback.onResult(result, this.request);
    }
}
