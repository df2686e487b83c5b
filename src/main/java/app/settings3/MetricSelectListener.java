/*
 * Action listener for the metric row in default units; any action opens the page's meter-or-inch
 * dialog, whatever Clickable fired it.
 */
package app.settings3;

import app.ui.action.ActionListener;
import app.ui.base.Clickable;

public class MetricSelectListener implements ActionListener {
    public final SettingsPage settings;

    public MetricSelectListener(SettingsPage settingsPage) {
        this.settings = settingsPage;
    }

    @Override
    public void onAction(Clickable clickable) {
        this.settings.showMetricDialog();
    }
}
