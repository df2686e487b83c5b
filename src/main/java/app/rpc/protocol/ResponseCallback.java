/*
 * Receives the outcome of a request along with the request that produced it.
 */
package app.rpc.protocol;

public interface ResponseCallback {
    void onResult(RpcResult result, JsonRpcRequest request);
}
