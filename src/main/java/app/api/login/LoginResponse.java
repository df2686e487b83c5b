/*
 * Reads user_id from the result object of a JSON-RPC reply; a JSON null result leaves userId null,
 * and parse errors are printed and swallowed.
 */
package app.api.login;

import app.rpc.protocol.RpcResponse;

import org.json.JSONObject;

public class LoginResponse extends RpcResponse {
    public Integer userId;

    public LoginResponse(JSONObject json) {
        super(json);
        try {
            if (json.get("result") != JSONObject.NULL) {
                JSONObject result = (JSONObject) json.get("result");
                userId = result.getInt("user_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
