/*
 * Callback contract with three events: finish, an integer progress value and a text message.
 */
package app.command;

public interface Listener {
    void onFinish();

    void onProgress(int progress);

    void onMessage(String message);

}
