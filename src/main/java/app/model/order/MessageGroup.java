package app.model.order;

import java.util.ArrayList;
import java.util.List;

/**
 * Time window (in seconds) and tap limit for a set of timed taps. The list starts empty.
 */
public class MessageGroup {
    public int tapLimit;
    public double windowSeconds;

    public List<TimedMessage> taps;

    public MessageGroup(double windowSeconds, int tapLimit) {
        this.taps = new ArrayList<>();
        this.windowSeconds = windowSeconds;
        this.tapLimit = tapLimit;
    }
}
