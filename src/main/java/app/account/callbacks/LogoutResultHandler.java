/*
 * Passes the server's answer to a logout request back to the AccountManager, together with the
 * silent flag and the callback given at construction.
 */
package app.account.callbacks;

import app.api.logout.LogoutRequest;
import app.api.logout.LogoutResponse;
import app.rpc.protocol.JsonRpcRequest;
import app.rpc.protocol.ResponseCallback;
import app.rpc.protocol.RpcResult;

public class LogoutResultHandler implements ResponseCallback {

    public final AccountManager account;
    public final boolean silent;
    public final ResultCallback callback;

    public LogoutResultHandler(AccountManager account, boolean silent, ResultCallback callback) {
        this.account = account;
        this.silent = silent;
        this.callback = callback;
    }

    @Override
    public void onResult(RpcResult rpcResult, JsonRpcRequest jsonRpcRequest) {
        // An error result goes to reportLogoutError with only its message. Otherwise the response
        // and request are cast to the logout types, and a mismatch throws ClassCastException.
        if (rpcResult.hasError())
            account.reportLogoutError(rpcResult.getErrorMessage(), silent, callback);
        else
            account.handleLogoutResult((LogoutResponse) rpcResult.response, (LogoutRequest) jsonRpcRequest, silent, callback);
    }
}
