/*
 * A NamedItem that also carries a WeatherCondition next to its title, icon name and serial.
 */
package app.fitting.model;

import app.model.WeatherCondition;

public class GroupedItem extends NamedItem {

    public WeatherCondition condition;

    public GroupedItem(String title, String iconName, WeatherCondition condition) {
        super(title, iconName);
        this.condition = condition;
    }

}
