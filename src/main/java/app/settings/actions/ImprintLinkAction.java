/*
 * Click handler that refreshes the settings provider and then opens a fixed web page through the
 * URL opener. The urlOpener setting must be a UrlOpener, or the cast throws ClassCastException.
 */
package app.settings.actions;

import app.device.SettingsProvider;
import app.provider.intent.UrlOpener;
import app.setting.Setting;
import app.ui.action.ActionListener;
import app.ui.base.Clickable;

public class ImprintLinkAction implements ActionListener {

    public final Setting urlOpener;
    public final SettingsProvider settingsProvider;

    public ImprintLinkAction(SettingsPresenter presenter, Setting urlOpener, SettingsProvider settingsProvider) {
        this.urlOpener = urlOpener;
        this.settingsProvider = settingsProvider;
    }


    @Override
    public void onAction(Clickable view) {
        settingsProvider.refresh();
        ((UrlOpener) urlOpener).openUrl("https://www.vendor.example/impressum/");
    }
}
