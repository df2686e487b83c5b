/*
 * Receives one callback each time a Ticker's scheduled task runs.
 */
package app.timer;

public interface TickListener {
    void onTick();
}
