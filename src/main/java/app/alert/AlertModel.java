/*
 * Holds the data for one alert. The constructor localizes title and message, starts an empty
 * mutable button list and sets the AlertView style. Input type defaults to None, and the other
 * fields stay null.
 */
package app.alert;

import app.easyimage.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AlertModel {

    public String title;
    public String message;
    public List<AlertButton> buttons;
    public String placeholder;
    public InputType inputType = InputType.None;
    public ButtonAction dismissAction;
    public AlertStyle style;


    public AlertModel(String title, String message) {
        this.title = AppUtils.getLocalizedString(title);
        this.message = AppUtils.getLocalizedString(message);
        buttons = new ArrayList<>();
        style = AlertStyle.AlertView;
    }


}
