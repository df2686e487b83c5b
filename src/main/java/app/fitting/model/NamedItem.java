package app.fitting.model;

import app.util.IdCounter;

public class NamedItem {

    public String title;
    public String description;
    public int serial;

    public NamedItem(String title, String description) {
        this.title = title;
        this.description = description;
        // Takes the shared counter's current value, then advances it, so serials follow
        // construction order.
        this.serial = IdCounter.counter++;
    }

}
