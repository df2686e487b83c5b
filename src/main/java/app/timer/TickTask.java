package app.timer;

import java.util.TimerTask;

public class TickTask extends TimerTask {

    public final Ticker owner;

    public TickTask(Ticker owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.onTick();
        }
        
        // Once a tick finds the owner stopped, the listener is cleared and the Timer ends, so no
        // later tick comes.
        if (!owner.running) {
            owner.listener = null;
            owner.timer.cancel();
        }
    }
}
