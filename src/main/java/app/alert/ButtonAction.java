/*
 * Callback that AlertButton.press runs when a button with an action is pressed.
 */
package app.alert;

public interface ButtonAction {
    void onPressed();
}
