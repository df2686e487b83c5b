/*
 * Treats a logout reply as successful exactly when the inherited errorCode is zero.
 */
package app.api.logout;

import app.rpc.protocol.RpcResponse;

import org.json.JSONObject;

public class LogoutResponse extends RpcResponse {
    public boolean loggedOut;

    public LogoutResponse(JSONObject json) {
        super(json);
        this.loggedOut = errorCode == 0;
    }
}
