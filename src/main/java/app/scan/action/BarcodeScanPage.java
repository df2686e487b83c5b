package app.scan.action;

import app.barcode.BarcodeScanStarter;
import app.cache.ScreenCache;
import app.content.TraceCode;
import app.easyimage.util.AppUtils;
import app.logging.Logger;
import app.messaging.MessageListener;
import app.model.item.ItemDetail;
import app.model.item.NameInfo;
import app.model.item.SkillInfo;
import app.ui.input.TextInput;
import app.ui.model.TextModel;
import app.ui.screen.device.BaseDeviceScreen;
import app.ui.screen.entry.DeviceEntry;
import app.ui.screen.row.BaseRow;
import app.welding.AppContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Decodes a typed or scanned code into a TraceCode and lists its fields, grouped by code format.
 */
public class BarcodeScanPage extends app.scan.ScanPage implements MessageListener {
    public TraceCode decodedResult;

    /**
     * Optional temperature used by the next decode. Null means none, and it is cleared whenever a
     * new code arrives.
     */
    public Integer temperature;

    public BarcodeScanPage() {
        AppUtils.getLocalizedString("no_information_decoded");
        new ScreenCache();

        input.text = AppUtils.getLocalizedString("barcode");

        titleLabel = new TextInput("");
        // Every text change decodes again through ScanRetryListener.
        titleLabel.changeListener = new ScanRetryListener(this);
        titleLabel.hint = AppUtils.getLocalizedString("type_barcode");

        subtitleLabel = new TextInput("");
        subtitleLabel.text = AppUtils.getLocalizedString("or_press_button_to_scan");

        scanButton.description = "icon_barcode_scanner";
        scanButton.actionListener = new ScanButtonListener(this);

        // The scan button is the only entry in actions.
        actions = new ArrayList<>();
        actions.add(scanButton);
    }

    /**
     * A code from outside resets the temperature before decoding, so an old value never carries
     * over to a new code.
     */
    @Override
    public void onMessage(String data) {
        this.temperature = null;
        decode(data);
    }

    /**
     * Writes the code into the text field, rebuilds the result and redraws. It leaves temperature
     * as it is; callers reset it when the code changes.
     */
    public final void decode(String data) {
        titleLabel.text = data;

        this.decodedResult = new TraceCode(data);
        // The temperature is set before describe() runs.
        Integer temp = this.temperature;
        if (temp != null)
            this.decodedResult.setTemperature(temp);
        // If describe() throws, decodedResult is still set and the panel is built from it.
        try {
            this.decodedResult.describe();
        } catch (Exception ex) {
            ex.toString();
        }

        // buildInfoPanel replaces infoPanel with a new object on every call.
        buildInfoPanel();
        postUpdate();
    }

    /**
     * Parses the dialog text and decodes the current code again with it. On null or non-integer
     * text the exception is logged, and the temperature and panel stay unchanged.
     */
    public final void applyTemperature(String value) {
        try {
            this.temperature = Integer.valueOf(value);
            decode(titleLabel.text);
        } catch (Exception ex) {
            Logger.instance.log("", ex.getMessage());
        }
    }

    @Override
    public void update() {
        buildInfoPanel();
        postUpdate();
    }

    @Override
    public BaseDeviceScreen getInfoPanel() {
        return this.infoPanel;
    }

    /**
     * keyStore must be a BarcodeScanStarter, or the cast throws ClassCastException.
     */
    public final void openScanner() {
        ((BarcodeScanStarter)AppContainer.INSTANCE.keyStore).getCallback(this);
    }

    /**
     * Builds a fresh panel with one section. The section reads "scan to see results" until a code
     * is decoded. After that it reads "results" and has rows for the first format flag that is
     * set, checked in this order: ISO, ASTM, fitting, operator. A decode with none of these flags
     * set shows an empty results section.
     */
    public final void buildInfoPanel() {
        infoPanel = new BaseDeviceScreen();
        infoPanel.setEmptyMessage("scan_to_see_results");

        DeviceEntry setting = new DeviceEntry();
        setting.name = AppUtils.getLocalizedString("scan_to_see_results");
        infoPanel.items.add(setting);

        if (this.decodedResult != null) {
            setting.name = AppUtils.getLocalizedString("results");
            if (this.decodedResult.isoFormat) {
                NameInfo ii = new NameInfo(this.decodedResult);

                setting.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("manufacturer"), ii.name));
                setting.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("component_type"), ii.title));

                // Size is the primary part. The secondary part is joined on only when it is
                // non-empty.
                String value = ii.settings.getSize().firstParam;
                if (!AppUtils.isNullOrEmpty(ii.settings.getSize().secondParam))
                    value = AppUtils.joinLines(new String[] { value, ii.settings.getSize().secondParam });
                setting.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("component_size"), value));

                setting.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("production_lot"), ii.nameAlt));
                setting.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("production_site"), ii.nameShort));

                setting.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("material_type"), ii.getDisplayName(true)));
                setting.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("material_compound"), ii.caption));
                setting.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("material_state"), ii.headline));

                setting.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("mfr_value"), ii.note));

                // The additional-information row appears only when both source fields are
                // non-empty.
                String info = null;
                if (!AppUtils.isNullOrEmpty(ii.source) && !AppUtils.isNullOrEmpty(ii.sourceAlt))
                    info = AppUtils.joinLines(new String[] { ii.source, ii.sourceAlt });
                if (info != null)
                    setting.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("additional_information"), info));
            } else if (this.decodedResult.astmFormat) {
                NameInfo ii = new NameInfo(this.decodedResult);

                setting.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("manufacturer"), ii.name));
                setting.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("component_type"), ii.title));

                String value = ii.subtitle;
                // A second size line is added after a CRLF only when subtitleAlt is non-empty.
                // Otherwise subtitle stands alone.
                if (ii.subtitleAlt != null && !ii.subtitleAlt.isEmpty())
                    value = ii.subtitle + "\r\n" + ii.subtitleAlt;
                setting.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("component_size"), value));

                setting.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("production_day"), ii.header));
                setting.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("production_lot"), ii.nameAlt));

                setting.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("material_type"), ii.getDisplayName(false)));

            } else if (this.decodedResult.fittingFormat) {
                ItemDetail item = new ItemDetail(this.decodedResult);

                setting.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("manufacturer"), item.code));
                setting.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("component_type"), item.title));
                setting.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("component_size"), item.formatText(true)));

                setting.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("welding_voltage"), item.level));
                // The welding-time row is tappable. It opens the temperature prompt, and a
                // confirmed value decodes this code again.
                BaseRow timeItem = AppUtils.createTitledRow(AppUtils.getLocalizedString("welding_time"), item.type);
                timeItem.icon = new TextModel("icon_information");
                timeItem.actionListener = new TemperaturePromptListener(this);

                setting.actions.add(timeItem);

                // Optional fitting rows are skipped when their field is null.
                if (item.extraLevel != null)
                    setting.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("cooling_time"), item.extraLevel));

                setting.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("resistance"), item.category));
                setting.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("resistance_tolerance"), item.rarity));

                if (item.extra != null)
                    setting.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("resistance_alpha"), item.extra));

                if (item.combined != null)
                    setting.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("temperature_compensation"), item.combined));
            } else if (this.decodedResult.operatorFormat) {
                SkillInfo ii = new SkillInfo(this.decodedResult);
                setting.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("operator_id"), ii.primaryLabel));
                setting.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("expiration_date"), ii.secondaryLabel));
                setting.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("operator_country"), ii.extra));
                setting.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("issued_by"), ii.extraSecondary));
                setting.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("operator_language"), ii.value));
                // Skill tags are shown as one comma-separated value, for example "A, B".
                String skills = AppUtils.joinList(ii.buildSkillTags(), ", ");
                setting.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("op_skills_title"), skills));
            }
        }
    }
}
