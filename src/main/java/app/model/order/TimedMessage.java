/*
 * Holds a text together with the moment its instance was created.
 */
package app.model.order;

import java.util.Date;

public class TimedMessage {
    public Date timestamp = new Date();
    public String text;

    public TimedMessage(String text) {
        this.text = text;
    }
}
