package app.account.callbacks;

import app.api.login.LoginRequest;
import app.api.login.LoginResponse;
import app.rpc.protocol.JsonRpcRequest;
import app.rpc.protocol.ResponseCallback;
import app.rpc.protocol.RpcResult;

public class LoginResultHandler implements ResponseCallback {
    public final AccountManager handler;
    public final boolean silent;
    public final ResultCallback callback;

    public LoginResultHandler(AccountManager handler, boolean silent, ResultCallback callback) {
        this.handler = handler;
        this.silent = silent;
        this.callback = callback;
    }

    @Override
    public void onResult(RpcResult rpcResult, JsonRpcRequest jsonRpcRequest) {
        if (rpcResult.hasError())
            handler.reportLoginError(rpcResult.getErrorMessage(), silent, callback);
        else
            handler.handleLoginResult((LoginResponse)rpcResult.response, (LoginRequest)jsonRpcRequest, silent, callback);
    }
}
