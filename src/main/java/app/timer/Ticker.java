package app.timer;

import java.util.Timer;
import java.util.TimerTask;

public class Ticker {
    public TimerTask task;
    public boolean running = false;
    public TickListener listener;
    public Timer timer;

    public void start(double delay, TickListener listener) {
        this.running = true;
        this.listener = listener;

        double wait = 1;
        TickTask tickTask = new TickTask(this);

        // Each start creates a new Timer with its own background thread, and ends the one an
        // earlier start made.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        task = tickTask;
        // The first tick comes after delay seconds, then one per second; a delay of 0.5 gives 500
        // ms.
        timer.scheduleAtFixedRate(tickTask, (long) (delay * 1000), (long) (wait * 1000));
    }
}
