/*
 * Builds the Account.logout JSON-RPC call, which sends an empty params object.
 */
package app.api.logout;

import app.rpc.protocol.JsonRpcRequest;
import app.util.SafeJsonObject;

public class LogoutRequest extends JsonRpcRequest {
    @Override
    public SafeJsonObject getParams() {
        return new SafeJsonObject();
    }

    @Override
    public String getMethod() {
        return "Account.logout";
    }
}
