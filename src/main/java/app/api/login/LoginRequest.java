/*
 * Builds the JSON-RPC call for Account.login, passing the identity and credential given to the
 * constructor as the params object.
 */
package app.api.login;

import app.rpc.protocol.JsonRpcRequest;
import app.util.SafeJsonObject;

public class LoginRequest extends JsonRpcRequest {
    public final String identity;
    /**
     * Not final, unlike identity, so it can be reassigned; getParams sends whatever value it holds
     * when called.
     */
    public String credential;

    public LoginRequest(String identity, String credential) {
        this.identity = identity;
        this.credential = credential;
    }

    @Override
    public SafeJsonObject getParams() {
        SafeJsonObject params = new SafeJsonObject();
        params.put("identity", identity);
        params.put("credential", credential);
        return params;
    }

    @Override
    public String getMethod() {
        return "Account.login";
    }
}
