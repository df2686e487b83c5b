package app.model.item;

import app.text.Localizer;
import app.content.TraceCode;
import app.easyimage.util.AppUtils;

/**
 * Copies display fields out of the TraceCode once, at construction. Only describeSize rereads the
 * TraceCode later.
 */
public class ItemDetail extends ItemSettingsReader {
    public String resistance;

    public ItemDetail(TraceCode items) {
        super(items);

        manufacturer = items.getManufacturer().primaryId;
        componentType = items.getType().primaryId;
        diameter1 = items.getSize().firstParam;
        diameter2 = items.getSize().secondParam;
        resistance = items.getResistance().firstParam;
        resistanceTolerance = items.getDeltaResistance().firstParam;
        // A contentType of -1 marks an absent entry, and the matching field then stays null. The
        // cooling and compensation checks work the same way.
        if (items.getAlphaResistance().contentType != -1) {
            resistanceAlpha = items.getAlphaResistance().firstParam;
        }

        weldingVoltage = items.getVoltage().firstParam;
        if (items.getCooling().contentType != -1) {
            coolingTime = items.getCooling().firstParam;
        }

        weldingTime = items.getWeldTime().firstParam;

        // Both parts non-empty give "A & B". Only the second part non-empty gives "B". Otherwise
        // the first part is used, and an empty first part leaves temperatureCompensation null.
        if (items.getCompensation().contentType != -1) {
            String param1 = items.getCompensation().firstParam;
            String param2 = items.getCompensation().secondParam;
            if (param1 == null || param1.isEmpty()) param1 = null;

            if (param2 != null && !param2.isEmpty()) {
                if (param1 != null) {
                    temperatureCompensation = Localizer.join(param1, " & ", param2);
                } else {
                    temperatureCompensation = param2;
                }
            } else {
                temperatureCompensation = param1;
            }
        }
    }

    public String diameter1;
    public String diameter2;
    public String resistanceTolerance;
    public String weldingVoltage;
    public String weldingTime;
    public String resistanceAlpha;
    public String coolingTime;
    public String temperatureCompensation;
    public String manufacturer;
    public String componentType;

    /**
     * Appends the size's second parameter, read live from the trace code, when it is non-empty.
     * multiLine chooses AppUtils.joinLines over a single-space join.
     */
    public String describeSize(boolean multiLine) {
        String formatted = diameter1;
        if (!AppUtils.isNullOrEmpty(this.traceCode.getSize().secondParam)) {
            if (multiLine) {
                formatted = AppUtils.joinLines(new String[]{formatted, this.traceCode.getSize().secondParam});
            } else {
                formatted = Localizer.concat(formatted, " ").append(this.traceCode.getSize().secondParam).toString();
            }
        }

        return formatted;
    }

    public String getResistanceTolerance() {
        return resistanceTolerance;
    }

    public String getWeldingTime() {
        return weldingTime;
    }

    public String getWeldingVoltage() {
        return weldingVoltage;
    }

    public String getResistance() {
        return resistance;
    }
}
