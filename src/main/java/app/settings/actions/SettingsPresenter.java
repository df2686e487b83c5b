/*
 * Builds the information screen from two sections appended to settings.items: device details
 * (identifier, OS release, app version) and help-and-legal link rows that open web pages. The
 * device and OS rows copy a text summary to the clipboard through copyDeviceInfo. The version row
 * feeds recordTap, which keeps timestamped taps in tapHistory and, once enough fall inside a time
 * window, shows a dialog for editing the server URL. That dialog hands the entered text to
 * ServerUrlEditor, which writes it into the cached settings.
 */
package app.settings.actions;

import android.os.Build;

import g.a.g.s.callback.VersionInfo;
import app.device.SettingsProvider;
import app.easyimage.util.AppUtils;
import app.feature.Feature;
import app.identity.DeviceIdentity;
import app.model.order.MessageGroup;
import app.model.order.TimedMessage;
import app.scan.action.ManualInputPage;
import app.setting.Setting;
import app.settings2.SettingsScreen;
import g.a.g.u.sync.SyncService;
import app.text.Localizer;
import app.ui.action.ActionListener;
import app.ui.model.TextModel;
import app.ui.screen.device.BaseDeviceScreen;
import app.ui.screen.entry.DeviceEntry;
import app.ui.screen.row.AccessoryType;
import app.ui.screen.row.BaseRow;
import app.version.AppVersionProvider;
import app.welding.AppContainer;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class SettingsPresenter extends SettingsScreen {

    /**
     * Holds both sections; the constructor appends to its items list, technical section first.
     */
    public BaseDeviceScreen settings;
    public MessageGroup tapHistory;

    public SettingsPresenter() {
        // Tap history that recordTap reads through its windowSeconds and tapLimit fields.
        tapHistory = new MessageGroup(3.0, 5);

        // The title text comes from the localized string for "information".
        screenTitle.text = AppUtils.getLocalizedString("information");
        settings = new BaseDeviceScreen();

        // This is the same list as entries below, so both sections end up in settings.items.
        List<DeviceEntry> technicalEntries = settings.items;
        DeviceEntry sectionTechnical = new DeviceEntry();
        sectionTechnical.name = AppUtils.getLocalizedString("device_information");
        sectionTechnical.actions = new ArrayList<BaseRow>();
        AppContainer container = AppContainer.INSTANCE;
        Feature deviceIdentity = container.deviceIdentity;


        // The device row is added only when an identifier exists; the cast requires deviceIdentity
        // to be a DeviceIdentity.
        if (((DeviceIdentity) deviceIdentity).getIdentifier() != null) {
            BaseRow rowModelDeviceId = new DeviceInfoRow(this);
            rowModelDeviceId.titleInput.text = AppUtils.getLocalizedString("device_colon");
            rowModelDeviceId.subtitleInput.text = ((DeviceIdentity) deviceIdentity).getIdentifier();
            sectionTechnical.actions.add(rowModelDeviceId);
        }

        // The OS row is skipped when the release string is null.
        if (Build.VERSION.RELEASE != null) {
            BaseRow rowModelOsVersion = new InstalledOsRow(this);
            rowModelOsVersion.titleInput.text = AppUtils.getLocalizedString("installed_os_version");
            rowModelOsVersion.subtitleInput.text = Build.VERSION.RELEASE;
            sectionTechnical.actions.add(rowModelOsVersion);
        }

        // The version row is always added; being a StatisticsRow, each notification of it counts
        // as a tap for recordTap.
        BaseRow rowModelVersion = new StatisticsRow(this);
        String version = ((AppVersionProvider) AppContainer.INSTANCE.versionProvider).getVersion();
        rowModelVersion.titleInput.text = AppUtils.getLocalizedString("version");
        rowModelVersion.subtitleInput.text = version;
        sectionTechnical.actions.add(rowModelVersion);
        technicalEntries.add(sectionTechnical);

        List<DeviceEntry> entries = settings.items;
        DeviceEntry section = new DeviceEntry();
        section.name = AppUtils.getLocalizedString("help_and_legal");
        section.actions = new ArrayList<BaseRow>();
        AppContainer appContainer = AppContainer.INSTANCE;
        Setting urlOpener = appContainer.urlOpener;
        // Every link action gets this flavor provider and refreshes it before opening its page.
        SettingsProvider settingsProvider = appContainer.flavorProvider;

        // Each link row gets the same URL opener and provider; only the icon, title key and action
        // differ.
        section.actions.add(
                createLinkRow("settings_icon_help_and_feedback", "help_and_feedback", new BlogLinkAction(this, urlOpener, settingsProvider))
        );
        section.actions.add(
                this.createLinkRow("settings_icon_privacy", "privacy", new TermsLinkAction(this, urlOpener, settingsProvider))
        );
        section.actions.add(
                this.createLinkRow("settings_icon_legal_info", "legal_info", new ImprintLinkAction(this, urlOpener, settingsProvider))
        );
        section.actions.add(
                this.createLinkRow("details_icon_dataset_status", "EFCC Server", new ServerLinkAction(this, urlOpener, settingsProvider))
        );

        BaseRow rowModelVersionWebsite = new BaseRow("");
        rowModelVersionWebsite.titleInput.text = "Website";
        rowModelVersionWebsite.subtitleInput.text = AppUtils.getLocalizedString("click_to_show");
        rowModelVersionWebsite.accessory = AccessoryType.DisclosureIndicator;
        rowModelVersionWebsite.actionListener = new StatisticsAction(this);
        // Added after the technical section, so it comes second in settings.items.
        entries.add(section);
    }

    /**
     * Builds a tappable link row: localized title from titleKey, the localized "click_to_show"
     * subtitle, a disclosure indicator, an icon model named iconName, and the listener that runs
     * on tap.
     */
    public final BaseRow createLinkRow(String iconName, String titleKey, ActionListener listener) {
        TextModel imageModel = new TextModel(iconName);
        BaseRow rowModel = new BaseRow("");
        rowModel.titleInput.text = AppUtils.getLocalizedString(titleKey);
        rowModel.subtitleInput.text = AppUtils.getLocalizedString("click_to_show");
        rowModel.accessory = AccessoryType.DisclosureIndicator;
        rowModel.icon = imageModel;
        rowModel.actionListener = listener;
        return rowModel;
    }


    /**
     * Builds three lines, each a localized label, a space and a value: identifier, OS release, app
     * version, with newlines between them. For example, identifier X, release 13 and version 2.1
     * give "<device_colon> X", "<installed_os_version> 13", "<version> 2.1".
     */
    public final void copyDeviceInfo() {
        AppContainer appContainer = AppContainer.INSTANCE;
        Feature deviceInfo = appContainer.deviceIdentity;
        VersionInfo versionProvider = appContainer.versionProvider;
        String text = Localizer.join(Localizer.join(Localizer.join(Localizer.join(Localizer.join(AppUtils.getLocalizedString("device_colon"),
                " ").append(((DeviceIdentity) deviceInfo).getIdentifier()).toString(), "\n")
                .append(AppUtils.getLocalizedString("installed_os_version")).toString(), " ").append(Build.VERSION.RELEASE)
                .toString(), "\n").append(AppUtils.getLocalizedString("version")).toString(), " ")
                .append(((AppVersionProvider) versionProvider).getVersion()).toString();
        // The clipboard entry is labeled with the localized "device_information" string.
        AppUtils.copyToClipboard(AppUtils.getLocalizedString("device_information"), text);
    }

    /**
     * Shows an input page pre-filled with the current server URL outside the navigation stack,
     * with a localized cancel label; ServerUrlEditor receives what is entered.
     */
    public final void showServerUrlDialog() {
        SyncService syncService = AppContainer.INSTANCE.navigation;
        String serverUrl = AppUtils.getServerUrl();
        syncService.showOutsideStack(new ManualInputPage("Insert URL", serverUrl, new ServerUrlEditor(this, syncService)), true, null, AppUtils.getLocalizedString("cancel"));
    }

    // Opens the server URL dialog once more than "tapLimit" taps were recorded within the last "windowSeconds" seconds.
    public static void recordTap(SettingsPresenter presenter) {
        MessageGroup tapHistory = presenter.tapHistory;
        ServerUrlDialogTask callback = new ServerUrlDialogTask(presenter);

        // The new tap is stored before counting, so it counts toward the limit itself.
        tapHistory.taps.add(new TimedMessage("debug"));
        // Start of the window in milliseconds. For example, a windowSeconds of 2.5 puts it 2500 ms
        // before now.
        Date windowStart = new Date(
                (long) ((double) new Date().getTime() - (tapHistory.windowSeconds * 1000.0))
        );
        int recentTaps = 0;
        // Iterates over a copy, so removing from taps inside the loop cannot cause a
        // ConcurrentModificationException.
        Iterator it = new ArrayList(tapHistory.taps).iterator();
        while (it.hasNext()) {
            TimedMessage next = (TimedMessage) it.next();
            // This compares references; entries added above use the same string literal, so they
            // match.
            if (next.text == "debug") {
                if (next.timestamp.after(windowStart)) {
                    recentTaps++;
                } else {
                    // Taps older than the window are removed, so taps holds only recent entries
                    // after the loop.
                    tapHistory.taps.remove(next);
                }
            }
        }
        // The limit must be exceeded. With a tapLimit of 5, the sixth tap inside the window opens the
        // dialog.
        if (recentTaps > tapHistory.tapLimit) {
            // Clearing the history means the next dialog needs a fresh full burst of taps.
            tapHistory.taps.clear();
            callback.execute();
        }

    }

}
