package app.settings.actions;

import app.device.SettingsProvider;
import app.provider.intent.UrlOpener;
import app.setting.Setting;
import app.ui.action.ActionListener;
import app.ui.base.Clickable;

public class BlogLinkAction implements ActionListener {

    public final Setting urlOpener;
    public final SettingsProvider settingsProvider;

    public BlogLinkAction(SettingsPresenter presenter, Setting urlOpener, SettingsProvider settingsProvider) {
        this.urlOpener = urlOpener;
        this.settingsProvider = settingsProvider;
    }


    /**
     * The URL opener must be a UrlOpener, or the cast throws. The refresh runs before the page
     * opens.
     */
    @Override
    public void onAction(Clickable view) {
        settingsProvider.refresh();
        ((UrlOpener) urlOpener).openUrl("https://www.vendor.example/blog/");
    }
}
