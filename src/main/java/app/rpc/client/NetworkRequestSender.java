/*
 * Entry point for sending requests: it checks connectivity, applies the optional one-at-a-time
 * gate, and runs the HTTP exchange on a background thread. The caller's callback is wrapped in an
 * AuthRetryCallback and, when the request goes out, also in an ExecutionCompleteCallback. A result
 * then passes from RequestRunnable to the gate reset, then to the login-retry check, then to the
 * caller. Refusals for no connection or a busy gate skip the background thread and reach the
 * callback on the calling thread.
 */
package app.rpc.client;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.api.response.ResponseMapper;
import app.easyimage.util.AppUtils;
import app.rpc.protocol.JsonRpcRequest;
import app.rpc.protocol.ResponseCallback;
import app.rpc.protocol.RpcResult;
import app.tasks.Listenable;
import app.threading.ThreadDispatcher;
import app.welding.AppContainer;

public class NetworkRequestSender extends ThrottledRequestSender {

    public NetworkRequestSender(ResponseMapper mapper, float timeoutSeconds, boolean oneAtATime) {
        super(mapper, timeoutSeconds, oneAtATime);
    }

    public void send(JsonRpcRequest request, ResponseCallback callback) {
        // send always runs the connection check and allows a resend after login on an UNAUTHORIZED
        // reply.
        this.sendRequest(request, callback, true, true);
    }

    /**
     * Resends the request only after AppContainer's accountManager.refreshUser reports success.
     */
    public final void resendAfterLogin(JsonRpcRequest request, ResponseCallback callback) {
        AppContainer.INSTANCE.accountManager.refreshUser(new ResendCallback(this, request, callback));
    }

    public void sendRequest(JsonRpcRequest request, ResponseCallback callback, boolean needsInternetConnection, boolean retryOnAuthFailure) {
        AuthRetryCallback authRetryCallback = new AuthRetryCallback(this, retryOnAuthFailure, callback);
        boolean hasPredictedInternetConnection = false;
        if (needsInternetConnection) {
            ConnectivityManager manager = (ConnectivityManager) AppContainer.INSTANCE.connectivityContext.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] networks = manager.getAllNetworkInfo();
            boolean isConnectedWifi = false;
            boolean isConnectedMobile = false;

            // Any connected network whose type name is WIFI or MOBILE, ignoring case, counts;
            // networks with other type names do not.
            for (NetworkInfo ni : networks) {
                if (ni.getTypeName().equalsIgnoreCase("WIFI") && ni.isConnected()) {
                    isConnectedWifi = true;
                }

                if (ni.getTypeName().equalsIgnoreCase("MOBILE") && ni.isConnected()) {
                    isConnectedMobile = true;
                }
            }
            isConnectedWifi = isConnectedWifi || isConnectedMobile;

            hasPredictedInternetConnection = isConnectedWifi;
        } else {
            // With needsInternetConnection false the check is skipped and the request is always
            // attempted.
            hasPredictedInternetConnection = true;
        }

        if (hasPredictedInternetConnection) {
            // With oneAtATime set, only one request runs at a time, and a second one is refused
            // rather than queued. Without it, requests run concurrently.
            boolean canExecute = !this.oneAtATime || !this.executing;
            if (canExecute) {
                // executing is set even when oneAtATime is off. ExecutionCompleteCallback clears
                // it when the result arrives, before the caller's callback runs.
                this.executing = true;

                ResponseCallback completionCallback =
                        new ExecutionCompleteCallback(this, authRetryCallback);
                Listenable dispatcher = AppContainer.INSTANCE.dispatcher;
                RequestRunnable requestTask =
                        new RequestRunnable(this, request, completionCallback);
                ((ThreadDispatcher) dispatcher).runInBackground(requestTask);
            } else {
                RpcResult failureResult = new RpcResult(
                        null,
                        AppUtils.getLocalizedString("already_executing_request", new String[0]));
                // These refusal results carry only a transport error and no error code, so
                // AuthRetryCallback forwards them without a resend.
                authRetryCallback.onResult(failureResult, request);
            }
        } else {
            RpcResult noConnectionResult = new RpcResult(
                    null,
                    AppUtils.getLocalizedString("no_internet_connection", new String[0]));
            authRetryCallback.onResult(noConnectionResult, request);
        }

    }
}
