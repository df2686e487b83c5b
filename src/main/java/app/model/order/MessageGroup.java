package app.model.order;

import java.util.ArrayList;
import java.util.List;

/**
 * Amount and count for a set of timed messages. The list starts empty.
 */
public class MessageGroup {
    public int count;
    public double amount;

    public List<TimedMessage> messages;

    public MessageGroup(double amount, int count) {
        this.messages = new ArrayList<>();
        this.amount = amount;
        this.count = count;
    }
}
