package app.fitting.model;

import app.model.WeatherCondition;

public class GroupedItem extends NamedItem {

    public WeatherCondition group;

    public GroupedItem(String title, String description, WeatherCondition group) {
        // The super call draws a serial, so each GroupedItem uses one counter value.
        super(title, description);
        this.group = group;
    }

}
