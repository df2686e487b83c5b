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
     * The settings provider must be a SettingsProviderImpl and the navigator a UrlOpener, or the
     * casts throw. The refresh runs before the page opens.
     */
    @Override
    public void onAction(Clickable view) {
        ((SettingsProvider) settingsProvider).refresh();
        ((UrlOpener) navigator).openUrl("https://www.vendor.example/blog/");
    }
}
