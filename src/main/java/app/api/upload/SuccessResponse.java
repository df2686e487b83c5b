/*
 * Reads success from result.success, where 1 means true and any other number false. A missing
 * result leaves it false and a parse error forces it false. Because the finally block also runs
 * after the early return, an errorCode of -601 sets it true in every case.
 */
package app.api.upload;

import app.rpc.protocol.RpcResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class SuccessResponse extends RpcResponse {
    public boolean success;

    public SuccessResponse(JSONObject json) {
        super(json);

        try {
            if (!json.has("result")) return;
            JSONObject result = json.getJSONObject("result");

            if (result != null) {
                int successInt = result.getInt("success");
                success = successInt == 1;
            }

        } catch (JSONException ex) {
            ex.printStackTrace();
            success = false;
        } finally {
            if (errorCode == -601) { // error code -601 is treated as success
                success = true;
            }
        }
    }
}
