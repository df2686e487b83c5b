package app.settings.actions;

import app.device.SettingsProvider;
import app.provider.intent.UrlOpener;
import app.setting.Setting;
import app.ui.action.ActionListener;
import app.ui.base.Clickable;

public class BlogLinkAction implements ActionListener {

    public final Setting navigator;
    public final SettingsProvider settingsProvider;

    public BlogLinkAction(SettingsPresenter presenter, Setting navigator, SettingsProvider settingsProvider) {
        this.navigator = navigator;
        this.settingsProvider = settingsProvider;
    }


    /**
     * The navigator must be a UrlOpener, or the cast throws. The refresh runs before the page
     * opens.
     */
    @Override
    public void onAction(Clickable view) {
        settingsProvider.refresh();
        ((UrlOpener) navigator).openUrl("https://www.vendor.example/blog/");
    }
}
