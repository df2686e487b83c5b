package app.account.callbacks;

import app.api.login.LoginRequest;
import app.api.login.LoginResponse;
import app.rpc.protocol.JsonRpcRequest;
import app.rpc.protocol.ResponseCallback;
import app.rpc.protocol.RpcResult;

public class LoginResultHandler implements ResponseCallback {
    public final AccountManager handler;
    public final boolean persist;
    public final ResultCallback callback;

    public LoginResultHandler(AccountManager handler, boolean persist, ResultCallback callback) {
        this.handler = handler;
        this.persist = persist;
        this.callback = callback;
    }

    @Override
    public void onResult(RpcResult rpcResult, JsonRpcRequest jsonRpcRequest) {
        if (rpcResult.hasError())
            handler.reportLoginError(rpcResult.getErrorMessage(), persist, callback);
        else
            handler.handleLoginResult((LoginResponse)rpcResult.response, (LoginRequest)jsonRpcRequest, persist, callback);
    }
}
