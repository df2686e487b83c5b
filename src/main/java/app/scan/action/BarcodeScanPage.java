/*
 * Decodes a barcode string into a TraceCode and shows its fields in a rebuilt info panel. The
 * string comes from typing in the text field or from the scanner through onMessage. Typing,
 * scanning and the temperature prompt all lead to decode, which reads the shared temperature
 * field. Typing and scanning clear that field first, while applyTemperature sets it and decodes
 * the current text again. buildInfoPanel picks one of four layouts from the result's format flags.
 * The listeners in this package each keep a reference back to this page and call into it.
 */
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

public class BarcodeScanPage extends app.scan.ScanPage implements MessageListener {
    /**
     * Last decoded result. It stays null until the first decode, and while it is null
     * buildInfoPanel shows only the "scan to see results" heading.
     */
    public TraceCode decodedResult;

    /**
     * Temperature applied by the next decode; null means none. onMessage and ScanRetryListener
     * clear it, and applyTemperature sets it.
     */
    public Integer temperature;

    public BarcodeScanPage() {
        AppUtils.getLocalizedString("no_information_decoded");
        new ScreenCache();

        screenTitle.text = AppUtils.getLocalizedString("barcode");

        // The text field is created here with a change listener, so every edit decodes the text
        // again and drops any temperature entered for the earlier code.
        textField = new TextInput("");
        textField.changeListener = new ScanRetryListener(this);
        textField.hint = AppUtils.getLocalizedString("type_barcode");

        hintLine = new TextInput("");
        hintLine.text = AppUtils.getLocalizedString("or_press_button_to_scan");

        // The description holds the icon name shown for the scan action.
        scanButton.description = "icon_barcode_scanner";
        scanButton.actionListener = new ScanButtonListener(this);

        // The scan button is the only entry in actions.
        actions = new ArrayList<>();
        actions.add(scanButton);
    }

    @Override
    public void onMessage(String data) {
        // A new scan starts without the temperature that was entered for the previous code.
        this.temperature = null;
        decode(data);
    }

    /**
     * Shows the raw string in the text field, parses it, applies the stored temperature if there
     * is one, then rebuilds and posts the panel. All input paths end here.
     */
    public final void decode(String data) {
        textField.text = data;

        this.decodedResult = new TraceCode(data);
        Integer temp = this.temperature;
        // The temperature is set on the new result before describe runs, because every decode
        // builds a fresh TraceCode that has no temperature of its own.
        if (temp != null)
            this.decodedResult.setTemperature(temp);
        // An exception from describe is caught, so the panel is still rebuilt and posted from
        // whatever the result holds.
        try {
            this.decodedResult.describe();
        } catch (Exception ex) {
            ex.toString();
        }

        buildInfoPanel();
        postUpdate();
    }

    /**
     * Parses the dialog text and decodes the current field text again. For example, "65" gives 65
     * and the panel is rebuilt with it. A null or non-numeric value makes Integer.valueOf throw;
     * the failure is logged, and the temperature and panel stay as they were.
     */
    public final void applyTemperature(String value) {
        try {
            this.temperature = Integer.valueOf(value);
            decode(textField.text);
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
     * barcodeScanner must be a BarcodeScanStarter, or the cast throws ClassCastException.
     */
    public final void openScanner() {
        ((BarcodeScanStarter)AppContainer.INSTANCE.barcodeScanner).startScan(this);
    }

    public final void buildInfoPanel() {
        // A new panel is built each time, so rows from an earlier result never carry over.
        infoPanel = new BaseDeviceScreen();
        infoPanel.setEmptyMessage("scan_to_see_results");

        // There is one section. Its title starts as the scan prompt and becomes "results" once a
        // result exists.
        DeviceEntry resultsSection = new DeviceEntry();
        resultsSection.name = AppUtils.getLocalizedString("scan_to_see_results");
        infoPanel.items.add(resultsSection);

        if (this.decodedResult != null) {
            resultsSection.name = AppUtils.getLocalizedString("results");
            // The flags are tested in the order ISO, ASTM, fitting, operator, and the first true
            // one picks the layout. If none is set, the section has the results title but no rows.
            if (this.decodedResult.isoFormat) {
                NameInfo pipeInfo = new NameInfo(this.decodedResult);

                resultsSection.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("manufacturer"), pipeInfo.manufacturer));
                resultsSection.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("component_type"), pipeInfo.type));

                // The size row puts the second size parameter on its own line only when it is
                // non-empty. For example, "110" and "SDR11" give two lines, while "110" with an
                // empty second parameter gives just "110".
                String value = pipeInfo.traceCode.getSize().firstParam;
                if (!AppUtils.isNullOrEmpty(pipeInfo.traceCode.getSize().secondParam))
                    value = AppUtils.joinLines(new String[] { value, pipeInfo.traceCode.getSize().secondParam });
                resultsSection.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("component_size"), value));

                resultsSection.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("production_lot"), pipeInfo.productionLot));
                resultsSection.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("production_site"), pipeInfo.productionSite));

                resultsSection.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("material_type"), pipeInfo.describeMaterialType(true)));
                resultsSection.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("material_compound"), pipeInfo.compoundMaterial));
                resultsSection.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("material_state"), pipeInfo.materialState));

                resultsSection.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("mfr_value"), pipeInfo.meltFlowRate));

                // The additional-information row appears only when both info fields are
                // non-empty.
                String info = null;
                if (!AppUtils.isNullOrEmpty(pipeInfo.info1) && !AppUtils.isNullOrEmpty(pipeInfo.info2))
                    info = AppUtils.joinLines(new String[] { pipeInfo.info1, pipeInfo.info2 });
                if (info != null)
                    resultsSection.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("additional_information"), info));
            } else if (this.decodedResult.astmFormat) {
                // The ASTM layout shows a production date and no compound, state, melt flow rate
                // or extra-information rows.
                NameInfo pipeInfo = new NameInfo(this.decodedResult);

                resultsSection.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("manufacturer"), pipeInfo.manufacturer));
                resultsSection.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("component_type"), pipeInfo.type));

                String value = pipeInfo.diameter1;
                // A second size line is added after a CRLF only when diameter2 is non-empty.
                // Otherwise diameter1 stands alone.
                if (pipeInfo.diameter2 != null && !pipeInfo.diameter2.isEmpty())
                    value = pipeInfo.diameter1 + "\r\n" + pipeInfo.diameter2;
                resultsSection.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("component_size"), value));

                resultsSection.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("production_day"), pipeInfo.productionDate));
                resultsSection.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("production_lot"), pipeInfo.productionLot));

                // The ASTM layout passes false to describeMaterialType, while the ISO layout
                // passes true.
                resultsSection.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("material_type"), pipeInfo.describeMaterialType(false)));

            } else if (this.decodedResult.fittingFormat) {
                // Fitting codes are read through ItemDetail rather than NameInfo.
                ItemDetail fitting = new ItemDetail(this.decodedResult);

                resultsSection.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("manufacturer"), fitting.manufacturer));
                resultsSection.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("component_type"), fitting.componentType));
                resultsSection.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("component_size"), fitting.describeSize(true)));

                resultsSection.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("welding_voltage"), fitting.weldingVoltage));
                // Tapping the welding-time row opens the temperature prompt. Confirming it stores
                // the temperature and decodes again, so this row is the only way a temperature
                // reaches a decode.
                BaseRow timeItem = AppUtils.createTitledRow(AppUtils.getLocalizedString("welding_time"), fitting.weldingTime);
                timeItem.icon = new TextModel("icon_information");
                timeItem.actionListener = new TemperaturePromptListener(this);

                resultsSection.actions.add(timeItem);

                // The cooling time, resistance alpha and temperature compensation rows are added
                // only when their values are non-null. Voltage, resistance and tolerance rows are
                // always added.
                if (fitting.coolingTime != null)
                    resultsSection.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("cooling_time"), fitting.coolingTime));

                resultsSection.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("resistance"), fitting.resistance));
                resultsSection.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("resistance_tolerance"), fitting.resistanceTolerance));

                if (fitting.resistanceAlpha != null)
                    resultsSection.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("resistance_alpha"), fitting.resistanceAlpha));

                if (fitting.temperatureCompensation != null)
                    resultsSection.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("temperature_compensation"), fitting.temperatureCompensation));
            } else if (this.decodedResult.operatorFormat) {
                // Operator cards are read through SkillInfo.
                SkillInfo operatorInfo = new SkillInfo(this.decodedResult);
                resultsSection.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("operator_id"), operatorInfo.identificationCode));
                resultsSection.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("expiration_date"), operatorInfo.expirationDate));
                resultsSection.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("operator_country"), operatorInfo.countryCode));
                resultsSection.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("issued_by"), operatorInfo.issuerCode));
                resultsSection.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("operator_language"), operatorInfo.languageCode));
                // Skill tags are joined with ", ", so the tags A and B become "A, B".
                String skills = AppUtils.joinList(operatorInfo.buildSkillTags(), ", ");
                resultsSection.actions.add(AppUtils.createTitledRow(AppUtils.getLocalizedString("op_skills_title"), skills));
            }
        }
    }
}
