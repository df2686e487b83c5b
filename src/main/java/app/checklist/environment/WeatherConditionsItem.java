/*
 * Checklist choice step for weather. It mirrors the shelter step, using GroupedItem options keyed
 * by WeatherCondition. The constructor picks the option matching protocol.weather and writes it
 * back. select() stores a user pick the same way. Both paths call postUpdate() and then
 * updateNavigation().
 */
package app.checklist.environment;

import app.model.Protocol;
import app.model.WeatherCondition;
import app.device.item.variant.SelectItem;
import app.fitting.model.GroupedItem;
import app.fitting.model.NamedItem;
import app.welding.AppContainer;
import app.easyimage.util.AppUtils;

import java.util.ArrayList;

public class WeatherConditionsItem extends SelectItem {

    public WeatherConditionsItem(AppContainer appContainer, Protocol activeProtocol) {
        super(appContainer, activeProtocol);

        this.label = AppUtils.getLocalizedString("weather_conditions", new String[0]);
        // The validation option id comes from the active profile's guidelines.
        validation = activeProtocol.weldingProfile.guidelines.weatherConditionsOptionId;

        // define options
        options = new ArrayList<>();
        options.add(new GroupedItem("", "icon_sonne", WeatherCondition.Sunny));
        options.add(new GroupedItem("", "icon_regen_schnee", WeatherCondition.Wet));
        options.add(new GroupedItem("", "icon_wind", WeatherCondition.Windy));
        options.add(new GroupedItem("", "icon_wolke_sonne", WeatherCondition.Dry));
        options.add(new GroupedItem("", "icon_x", WeatherCondition.None));

        // If no weather is set, or it is Deactivated, the step falls back to None, the last option
        // in the list.
        WeatherCondition condition = protocol.weather;
        if (condition == null || condition == WeatherCondition.Deactivated) {
            condition = WeatherCondition.None;
        }

        GroupedItem matchedOption = null;
        for (NamedItem opt : options) {
            if (((GroupedItem) opt).condition == condition) {
                matchedOption = (GroupedItem) opt;
                break;
            }
        }

        // After construction, protocol.weather always holds one of the five listed conditions.
        protocol.weather = matchedOption.condition;
        selected = matchedOption;
        postUpdate();
        updateNavigation();
    }

    @Override
    public void select(NamedItem entry) {
        // Only GroupedItem entries from the options list are valid here, because of the cast.
        GroupedItem matchedOption = (GroupedItem) entry;
        protocol.weather = matchedOption.condition;
        selected = entry;
        postUpdate();
        updateNavigation();
    }

}
