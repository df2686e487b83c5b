/*
 * Routes the reply to a login request back into AccountManager. An RPC error goes to
 * reportLoginError, which shows an alert unless the call is silent, and any other reply goes to
 * handleLoginResult. The casts expect the reply to carry a LoginResponse and the request to be a
 * LoginRequest; anything else throws ClassCastException.
 */
package app.account.callbacks;

import app.api.login.LoginRequest;
import app.api.login.LoginResponse;
import app.rpc.protocol.JsonRpcRequest;
import app.rpc.protocol.ResponseCallback;
import app.rpc.protocol.RpcResult;

public class LoginResultHandler implements ResponseCallback {
    public final AccountManager account;
    public final boolean silent;
    public final ResultCallback callback;

    public LoginResultHandler(AccountManager account, boolean silent, ResultCallback callback) {
        this.account = account;
        this.silent = silent;
        this.callback = callback;
    }

    @Override
    public void onResult(RpcResult rpcResult, JsonRpcRequest jsonRpcRequest) {
        if (rpcResult.hasError())
            account.reportLoginError(rpcResult.getErrorMessage(), silent, callback);
        else
            account.handleLoginResult((LoginResponse)rpcResult.response, (LoginRequest)jsonRpcRequest, silent, callback);
    }
}
