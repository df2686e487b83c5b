/*
 * Wraps a callback so the gate's executing flag is cleared as soon as a request finishes.
 */
package app.rpc.client;

import app.rpc.protocol.JsonRpcRequest;
import app.rpc.protocol.ResponseCallback;
import app.rpc.protocol.RpcResult;

public class ExecutionCompleteCallback implements ResponseCallback {
    public final ExecutionGate gate;
    public final ResponseCallback next;

    public ExecutionCompleteCallback(ExecutionGate gate, ResponseCallback next) {
        this.gate = gate;
        this.next = next;
    }

    @Override
    public void onResult(RpcResult result, JsonRpcRequest request) {
        // Clearing the flag before forwarding lets next send a new request under oneAtATime
        // without being refused.
        this.gate.executing = false;
        this.gate.release();
        if (this.next != null) {
            this.next.onResult(result, request);
        }
    }
}
