/*
 * Holds one alert button's label, cancel flag and optional pressed action. Two of the constructors
 * localize the label, and press runs the action only when one is set.
 */
package app.alert;

import app.easyimage.util.AppUtils;

public class AlertButton {
    public AlertButton() {
    }

    public String label;
    public boolean cancel;
    public ButtonAction action;

    public void press() {
        if (action != null) {
            action.onPressed();
        }
    }

    public AlertButton(String label, ButtonAction action) {
        this.label = AppUtils.getLocalizedString(label);
        this.action = action;
    }

    public AlertButton(String label) {
        this.label = AppUtils.getLocalizedString(label);
    }

    /**
     * This constructor stores the label exactly as given, without localizing it.
     */
    public AlertButton(String label, boolean cancel) {
        this.label = label;
        this.cancel = cancel;
    }
}
