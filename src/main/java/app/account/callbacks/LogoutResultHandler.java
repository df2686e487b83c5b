package app.account.callbacks;

import app.api.logout.LogoutRequest;
import app.api.logout.LogoutResponse;
import app.rpc.protocol.JsonRpcRequest;
import app.rpc.protocol.ResponseCallback;
import app.rpc.protocol.RpcResult;

public class LogoutResultHandler implements ResponseCallback {

    public final AccountManager handler;
    public final boolean persist;
    public final ResultCallback callback;

    public LogoutResultHandler(AccountManager handler, boolean persist, ResultCallback callback) {
        this.handler = handler;
        this.persist = persist;
        this.callback = callback;
    }

    @Override
    public void onResult(RpcResult rpcResult, JsonRpcRequest jsonRpcRequest) {
        if (rpcResult.hasError())
            handler.reportLogoutError(rpcResult.getErrorMessage(), persist, callback);
        else
            handler.handleLogoutResult((LogoutResponse) rpcResult.response, (LogoutRequest) jsonRpcRequest, persist, callback);
    }
}
