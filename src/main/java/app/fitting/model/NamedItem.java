/*
 * Holds a title and icon name. Each new instance takes IdCounter.counter's current value as its
 * serial and then increments that counter.
 */
package app.fitting.model;

import app.util.IdCounter;

public class NamedItem {

    public String title;
    public String iconName;
    public int serial;

    public NamedItem(String title, String iconName) {
        this.title = title;
        this.iconName = iconName;
        this.serial = IdCounter.counter++;
    }

}
