/*
 * TimerTask that hands each run to LocationService.onTick for its owner, which ends that request
 * with a timeout.
 */
package app.location2;

import java.util.TimerTask;

public class TickTask extends TimerTask {

    public final LocationService owner;

    public TickTask(LocationService owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LocationService.onTick(owner);
    }
}
