/*
 * Builds the settings screen as sections of rows that reflect the shared settings in
 * AppContainer.INSTANCE.configCache, and handles the actions those rows trigger. Every row and
 * listener keeps a reference back to this page and calls its public methods. A setting change
 * writes the settings object, rebuilds the sections and posts an update, so the rows show the new
 * state. Unit choices go through small dialogs of OptionRow entries. Log and protocol actions call
 * the logger, file storage or ProtocolDao and report through an OK alert. A developer section
 * appears only when Config.debugMode is set.
 */
package app.settings3;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import app.alert.AlertButton;
import app.alert.AlertModel;
import app.data.ProtocolDao;
import app.easyimage.util.AppUtils;
import app.logging.Logger;
import app.noop.AlwaysEnabledCheck;
import app.noop.NoOpActivityResultListener;
import app.settings2.SettingsScreen;
import app.settings2.dialog.DialogScreen;
import app.storage.FileStorage;
import app.ui.screen.device.BaseDeviceScreen;
import app.ui.screen.entry.DeviceEntry;
import app.ui.screen.row.AccessoryType;
import app.ui.screen.row.BaseRow;
import app.ui.screen.row.variant.SwitchRow;
import app.util.Config;
import app.welding.AppContainer;

import com.jalretec.studio.android.views.mainActivity.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SettingsPage extends SettingsScreen {
    /**
     * Replaced by a new instance on every buildSections call, so anything holding an older model
     * sees stale rows.
     */
    public BaseDeviceScreen model;

    public SettingsPage() {
        // The sections are built before the title is set, both taken from the current settings.
        buildSections();
        this.screenTitle.text = AppUtils.getLocalizedString("settings", new String[0]);
    }

    /**
     * Writes the unit flag into the cached settings and lets reloadSettings save it and redraw;
     * true selects Fahrenheit, false Celsius.
     */
    public final void setFahrenheit(boolean fahrenheit) {
        AppContainer.INSTANCE.configCache.getSettings().fahrenheitInsteadOfCelsius = fahrenheit;
        reloadSettings();
    }

    /**
     * Same pattern as setFahrenheit: true shows lengths in inches, false in meters.
     */
    public final void setInch(boolean inch) {
        AppContainer.INSTANCE.configCache.getSettings().inchInsteadOfMeters = inch;
        reloadSettings();
    }

    /**
     * Deletes all protocols through the DAO, then reports with an OK alert; this method has no
     * confirmation step of its own.
     */
    public final void deleteProtocols() {
        ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).deleteAllProtocols();
        AlertModel alert = AppUtils.createOkAlert(AppUtils.getLocalizedString("protocols", new String[0]), AppUtils.getLocalizedString("protocols_have_been_deleted", new String[0]));
        AppContainer.INSTANCE.alerts.onResult(alert);
    }

    /**
     * Deletes each path the logger reports through file storage; with no log files the loop does
     * nothing and the alert is still shown.
     */
    public final void deleteLogs() {
        for (String logFile : (List<String>) Logger.instance.getLogFiles()) {
            ((FileStorage) AppContainer.INSTANCE.fileStorage).deleteFile(logFile);
        }
        AlertModel alert = AppUtils.createOkAlert(AppUtils.getLocalizedString("logs", new String[0]), AppUtils.getLocalizedString("logs_have_been_deleted", new String[0]));
        AppContainer.INSTANCE.alerts.onResult(alert);
    }

    public final void toggleDeleteAfterUpload() {
        // Reads the flag, negates it and writes it back, so each call flips
        // deleteProtocolAfterUpload exactly once; the log toggle below works the same way.
        boolean enabled = !AppContainer.INSTANCE.configCache.getSettings().deleteProtocolAfterUpload;
        AppContainer.INSTANCE.configCache.getSettings().deleteProtocolAfterUpload = enabled;
        reloadSettings();
    }

    public final void toggleLogToFiles() {
        boolean enabled = !AppContainer.INSTANCE.configCache.getSettings().logToFile;
        AppContainer.INSTANCE.configCache.getSettings().logToFile = enabled;
        reloadSettings();
    }

    /**
     * Order matters: settings are saved first, then the sections are rebuilt from them, then
     * postUpdate redraws, so the screen matches what was stored.
     */
    public final void reloadSettings() {
        AppContainer.INSTANCE.configCache.saveSettings();
        this.buildSections();
        postUpdate();
    }

    public final void sendLogs() {
        // The enabled check is paused before another app takes over, and the same object is handed
        // to the result listener when the share intent starts.
        AlwaysEnabledCheck alwaysEnabledCheck = (AlwaysEnabledCheck) AppContainer.INSTANCE.enabledCheck;
        alwaysEnabledCheck.pause();
        List<String> logFiles = new ArrayList();
        // Copies the logger's file list into a local list before URIs are built from it.
        logFiles.addAll(Logger.instance.getLogFiles());
        String subject = AppUtils.getLocalizedString("pfs_logs", new String[0]);
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("text/plain");
        ArrayList uris = new ArrayList();
        for (String path : logFiles) {
            File file = new File(path);
            // From Android 7.0 (API 24), file URIs may not be shared with other apps, so paths
            // become content URIs from the FileProvider registered under this authority; older
            // versions use plain file URIs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uris.add(FileProvider.getUriForFile(MainActivity.instance,
                        "com.example.welding.fileprovider", file));
            } else {
                uris.add(Uri.fromFile(file));
            }
        }
        // Uses the standard EXTRA_STREAM key, so receiving apps find every log as an attachment.
        intent.putParcelableArrayListExtra("android.intent.extra.STREAM",
                uris);
        // Lets the receiving app read the content URIs built above, which it could not open
        // without this grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The subject extra is added only when the localized lookup returned a string.
        if (subject != null) {
            intent.putExtra("android.intent.extra.SUBJECT", subject);
        }
        MainActivity.instance.startIntentForResult(intent,
                new NoOpActivityResultListener(alwaysEnabledCheck));
    }

    public final void toggleAlwaysShowNext() {
        // Unlike the other toggles, this rebuilds and redraws without calling configCache.save().
        AppContainer.INSTANCE.configCache.getSettings().alwaysShowNextButton = !AppContainer.INSTANCE.configCache.getSettings().alwaysShowNextButton;
        buildSections();
        postUpdate();
    }

    /**
     * Builds a two-option dialog. Meter is passed as checked when inchInsteadOfMeters is false and
     * Inch when it is true, so exactly one option starts checked.
     */
    public final void showMetricDialog() {
        MeterOptionItem meterButton = new MeterOptionItem(this,
                AppUtils.getLocalizedString("metric_meter", new String[0]),
                !AppContainer.INSTANCE.configCache.getSettings().inchInsteadOfMeters);
        InchOptionItem inchButton = new InchOptionItem(this,
                AppUtils.getLocalizedString("metric_inch", new String[0]),
                AppContainer.INSTANCE.configCache.getSettings().inchInsteadOfMeters);
        String title = AppUtils.getLocalizedString("metric", new String[0]);
        List<AlertButton> buttons = new ArrayList<>();
        buttons.add(meterButton);
        buttons.add(inchButton);
        DialogScreen dialog = new DialogScreen();
        dialog.screenTitle.text = title;
        DeviceEntry optionsEntry = new DeviceEntry();
        // Each button becomes an OptionRow whose notifyListener presses that button; the row shows
        // a check mark when the button's cancel flag is set.
        for (AlertButton button : buttons) {
            BaseRow optionRow = new OptionRow(this, button);
            optionRow.titleInput.text = button.label;
            optionRow.accessory = button.cancel ? AccessoryType.CheckMark : AccessoryType.None;
            optionsEntry.actions.add(optionRow);
        }
        // The dialog gets a model of its own, holding one entry with both option rows.
        dialog.model = new BaseDeviceScreen();
        dialog.model.items.add(optionsEntry);
        // Presented through navigation, which the option buttons also use to dismiss it.
        AppContainer.INSTANCE.navigation.showOutsideStack(dialog, true, null, null);
    }

    /**
     * Same layout as showMetricDialog, with Fahrenheit listed first and Celsius second, checked
     * according to fahrenheitInsteadOfCelsius.
     */
    public final void showTemperatureDialog() {
        FahrenheitOptionItem fahrenheitButton = new FahrenheitOptionItem(this,
                AppUtils.getLocalizedString("fahrenheit", new String[]{""}),
                AppContainer.INSTANCE.configCache.getSettings().fahrenheitInsteadOfCelsius);
        CelsiusOptionItem celsiusButton = new CelsiusOptionItem(this,
                AppUtils.getLocalizedString("celsius", new String[]{""}),
                !AppContainer.INSTANCE.configCache.getSettings().fahrenheitInsteadOfCelsius);
        String title = AppUtils.getLocalizedString("temperature", new String[0]);
        List<AlertButton> buttons = new ArrayList<>();
        buttons.add(fahrenheitButton);
        buttons.add(celsiusButton);
        DialogScreen dialog = new DialogScreen();
        dialog.screenTitle.text = title;
        DeviceEntry optionsEntry = new DeviceEntry();
        for (AlertButton button : buttons) {
            BaseRow optionRow = new OptionRow(this, button);
            optionRow.titleInput.text = button.label;
            optionRow.accessory = button.cancel ? AccessoryType.CheckMark : AccessoryType.None;
            optionsEntry.actions.add(optionRow);
        }
        dialog.model = new BaseDeviceScreen();
        dialog.model.items.add(optionsEntry);
        AppContainer.INSTANCE.navigation.showOutsideStack(dialog, true, null, null);
    }

    /**
     * Rebuilds the whole model from the current settings on each call rather than patching rows.
     * Sections are added in order: default units, log options, protocol options, then developer
     * options when debugging.
     */
    public final void buildSections() {
        this.model = new BaseDeviceScreen();

        DeviceEntry defaultUnitsEntry = new DeviceEntry();
        defaultUnitsEntry.name = AppUtils.getLocalizedString("default_units", new String[0]);
        SwitchRow metricRow = new SwitchRow();
        metricRow.titleInput.text = AppUtils.getLocalizedString("metric", new String[0]);
        // The subtitle names the active unit; for example, inchInsteadOfMeters set to true shows
        // the metric_inch string.
        metricRow.subtitleInput.text = AppContainer.INSTANCE.configCache.getSettings().inchInsteadOfMeters ?
                AppUtils.getLocalizedString("metric_inch", new String[0]) :
                AppUtils.getLocalizedString("metric_meter", new String[0]);
        metricRow.accessory = AccessoryType.DisclosureIndicator;
        metricRow.setIconText("settings_icon_metrics");
        // Tapping opens the metric dialog through MetricSelectListener; the temperature row below
        // does the same through TemperatureSelectListener.
        metricRow.actionListener = new MetricSelectListener(this);
        defaultUnitsEntry.actions.add(metricRow);
        SwitchRow temperatureRow = new SwitchRow();
        temperatureRow.titleInput.text = AppUtils.getLocalizedString("temperature", new String[0]);
        temperatureRow.subtitleInput.text = AppContainer.INSTANCE.configCache.getSettings().fahrenheitInsteadOfCelsius ?
                AppUtils.getLocalizedString("fahrenheit", new String[0]) :
                AppUtils.getLocalizedString("celsius", new String[0]);
        temperatureRow.accessory = AccessoryType.DisclosureIndicator;
        temperatureRow.setIconText("settings_icon_temperature");
        temperatureRow.actionListener = new TemperatureSelectListener(this);
        defaultUnitsEntry.actions.add(temperatureRow);
        this.model.items.add(defaultUnitsEntry);

        DeviceEntry logOptionsEntry = new DeviceEntry();
        logOptionsEntry.name = AppUtils.getLocalizedString("log_options", new String[0]);
        BaseRow logToFilesRow = new LogToFilesRow(this);
        logToFilesRow.titleInput.text = AppUtils.getLocalizedString("log_to_files", new String[0]);
        // The check mark mirrors logToFile; tapping goes through LogToFilesRow to
        // toggleLogToFiles, which rebuilds this row with the new mark.
        logToFilesRow.accessory = AppContainer.INSTANCE.configCache.getSettings().logToFile ?
                AccessoryType.CheckMark :
                AccessoryType.None;
        logOptionsEntry.actions.add(logToFilesRow);
        // The send and delete rows are built by AppUtils.createActionRow from a string key and a
        // listener that calls back into this page.
        logOptionsEntry.actions.add(AppUtils.createActionRow("send_logs", new SendLogsListener(this)));
        logOptionsEntry.actions.add(AppUtils.createActionRow("delete_logs", new DeleteLogsListener(this)));
        this.model.items.add(logOptionsEntry);

        DeviceEntry protocolOptionsEntry = new DeviceEntry();
        protocolOptionsEntry.name = AppUtils.getLocalizedString("protocol_options", new String[0]);
        BaseRow protocolOptionsRow = new DeleteAfterUploadRow(this);
        protocolOptionsRow.titleInput.text = AppUtils.getLocalizedString("delete_protocol_after_upload", new String[0]);
        // The check mark mirrors deleteProtocolAfterUpload, and DeleteAfterUploadRow flips it
        // through toggleDeleteAfterUpload.
        protocolOptionsRow.accessory = AppContainer.INSTANCE.configCache.getSettings().deleteProtocolAfterUpload ?
                AccessoryType.CheckMark :
                AccessoryType.None;
        protocolOptionsEntry.actions.add(protocolOptionsRow);
        this.model.items.add(protocolOptionsEntry);

        // The developer rows are rebuilt along with the rest, so the counts and last-updated value
        // below refresh on every rebuild.
        if (Config.debugMode) {
            DeviceEntry entry = new DeviceEntry();
            entry.name = AppUtils.getLocalizedString("developer_options", new String[0]);

            BaseRow alwaysShowNextRow = new AlwaysShowNextRow(this);
            alwaysShowNextRow.titleInput.text = AppUtils.getLocalizedString("always_show_next_button", new String[0]);
            alwaysShowNextRow.accessory = AppContainer.INSTANCE.configCache.getSettings().alwaysShowNextButton ?
                    AccessoryType.CheckMark :
                    AccessoryType.None;
            entry.actions.add(alwaysShowNextRow);

            // A plain BaseRow with an ActionListener, unlike the toggle rows, which override
            // notifyListener.
            BaseRow deleteAllRow = new BaseRow("");
            deleteAllRow.titleInput.text = AppUtils.getLocalizedString("delete_all_protocols", new String[0]);
            deleteAllRow.actionListener = new DeleteProtocolsListener(this);
            entry.actions.add(deleteAllRow);

            BaseRow createDummyRow = new BaseRow("");
            createDummyRow.titleInput.text = AppUtils.getLocalizedString("Create dummy protocols", new String[0]);
            createDummyRow.actionListener = new CreateDummyProtocolsListener(this);
            entry.actions.add(createDummyRow);

            ProtocolDao protocolDao = (ProtocolDao) AppContainer.INSTANCE.protocolFactory;
            // Each count queries the DAO while the sections are built, so it is current as of the
            // last buildSections or update call.
            entry.actions.add(AppUtils.createLocalizedRow("Number of unfinished protocols: " + protocolDao.loadPendingProtocols().size()));
            entry.actions.add(AppUtils.createLocalizedRow("Number of protocols: " + protocolDao.loadAllProtocols().size()));
            entry.actions.add(AppUtils.createLocalizedRow("Number of template profiles: " + protocolDao.loadTemplateProfiles().size()));
            entry.actions.add(AppUtils.createLocalizedRow("Number of instance profiles: " + protocolDao.loadProfiles().size()));

            // Shows the stored lastUpdated string as it is, with no formatting.
            String lastUpdate = AppContainer.INSTANCE.configCache.getSettings().lastUpdated;
            BaseRow lastUpdatedRow = new BaseRow("");
            lastUpdatedRow.titleInput.text = AppUtils.getLocalizedString("last_updated_protocols", new String[0]);
            lastUpdatedRow.subtitleInput.text = lastUpdate;
            entry.actions.add(lastUpdatedRow);
            this.model.items.add(entry);
        }
    }

    /**
     * Rebuilds and redraws like reloadSettings, but without saving settings first.
     */
    @Override
    public void update() {
        buildSections();
        postUpdate();
    }
}
