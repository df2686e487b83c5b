/*
 * Outcome of one request: a parsed server response, a transport error text, or neither.
 */
package app.rpc.protocol;

import app.easyimage.util.AppUtils;

public class RpcResult {
    public final RpcResponse response;
    public final String transportError;

    public RpcResult(RpcResponse response, String transportError) {
        this.response = response;
        this.transportError = transportError;
    }

    public String getErrorMessage() {
        if (this.hasErrorCode()) {
            return this.response.errorMessage;
        } else if (this.transportError != null) {
            return this.transportError;
        } else {
            return AppUtils.getLocalizedString("unknown_error", new String[0]);
        }
    }

    /**
     * A result with neither a response nor a transport error still counts as an error, and
     * getErrorMessage then gives the localized unknown_error text.
     */
    public boolean hasError() {
        if (this.hasErrorCode()) {
            return true;
        } else if (this.transportError != null) {
            return true;
        } else {
            return this.response == null;
        }
    }

    public boolean hasErrorCode() {
        // An errorCode of 0, the default in RpcResponse, or of -100 is not treated as a server
        // error.
        return this.response != null && this.response.errorCode != 0 && this.response.errorCode != -100;
    }
}
