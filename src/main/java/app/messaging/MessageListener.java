/*
 * Receives one string message through onMessage.
 */
package app.messaging;

public interface MessageListener {
    void onMessage(String value);
}
