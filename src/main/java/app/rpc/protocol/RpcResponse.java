/*
 * Base for parsed server replies that reads only the JSON-RPC error block.
 */
package app.rpc.protocol;

import app.easyimage.util.AppUtils;

import org.json.JSONObject;

public abstract class RpcResponse {
    public String errorMessage;
    public int errorCode = 0;

    public RpcResponse(JSONObject responseData) {
        try {
            // A missing id throws here and the catch leaves errorCode at 0, so the reply counts as
            // error-free. A non-integer code is caught the same way.
            responseData.get("id");
            if (responseData.has("error")) {
                this.errorCode = (Integer)((JSONObject)responseData.get("error")).get("code");
                this.errorMessage = AppUtils.getErrorMessage(this.errorCode);
                if (this.errorMessage == null) {
                    this.errorMessage = (String)((JSONObject)responseData.get("error")).get("message");
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }
}
