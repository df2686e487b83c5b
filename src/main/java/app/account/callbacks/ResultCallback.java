/*
 * Receives the outcome of an account operation: either success, or failure with a message.
 */
package app.account.callbacks;

public interface ResultCallback {
    void onSuccess();
    void onFailure(String errorMessage);
}
