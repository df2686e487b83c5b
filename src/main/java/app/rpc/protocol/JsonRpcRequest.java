/*
 * Base for JSON-RPC 2.0 requests: subclasses supply the method name and params, and toJson builds
 * the envelope around them.
 */
package app.rpc.protocol;

import app.util.SafeJsonObject;

import java.util.UUID;

import org.json.JSONObject;

public abstract class JsonRpcRequest {
    public String requestId;

    public abstract String getMethod();

    public abstract SafeJsonObject getParams();

    public JSONObject toJson() {
        SafeJsonObject request = new SafeJsonObject();

        // A new random id is made on every call, so requestId matches the most recent
        // serialization.
        requestId = UUID.randomUUID().toString();

        request.put("jsonrpc", "2.0");
        request.put("id", requestId);
        request.put("method", getMethod());

        if (this.getParams() != null) {
            request.put("params", getParams());
        } else {
            request.put("params", new Object[0]);
        }

        return request;
    }
}
