/*
 * Base screen for the scan and manual-entry pages: a text field, a hint line, an info panel and
 * scan, OK and cancel actions that subclasses set up.
 */
package app.scan;

import app.settings2.SettingsScreen;
import app.ui.action.ActionItem;
import app.ui.input.TextInput;
import app.ui.screen.device.BaseDeviceScreen;

public class ScanPage extends SettingsScreen {

    public BaseDeviceScreen infoPanel = new BaseDeviceScreen();

    public TextInput textField = new TextInput("");

    public TextInput hintLine = new TextInput("");

    public ActionItem scanButton = new ActionItem();

    /**
     * okButton and cancelButton start null; among the shown pages, only ManualInputPage assigns
     * them.
     */
    public ActionItem okButton;

    public ActionItem cancelButton;

    public BaseDeviceScreen getInfoPanel() {
        return infoPanel;
    }
}
