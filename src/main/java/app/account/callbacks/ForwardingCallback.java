/*
 * Passes each outcome straight to the wrapped callback, and does nothing when that callback is
 * null.
 */
package app.account.callbacks;

public class ForwardingCallback implements ResultCallback {
    public final ResultCallback delegate;

    public ForwardingCallback(AccountManager manager, ResultCallback callback) {
        delegate = callback;
    }

    @Override
    public void onSuccess() {
        if (delegate != null)
            delegate.onSuccess();
    }

    @Override
    public void onFailure(String errorMessage) {
        if (delegate != null)
            delegate.onFailure(errorMessage);
    }
}
