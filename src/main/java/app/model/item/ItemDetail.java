package app.model.item;

import app.text.Localizer;
import app.content.TraceCode;
import app.easyimage.util.AppUtils;

/**
 * Copies display fields out of the TraceCode once, at construction. Only formatText rereads the
 * TraceCode later.
 */
public class ItemDetail extends ItemSettingsReader {
    public String category;

    public ItemDetail(TraceCode items) {
        super(items);

        code = items.getManufacturer().primaryId;
        title = items.getType().primaryId;
        text = items.getSize().firstParam;
        subtext = items.getSize().secondParam;
        category = items.getResistance().firstParam;
        rarity = items.getDeltaResistance().firstParam;
        // A contentType of -1 marks an absent entry, and the matching field then stays null. The
        // cooling and compensation checks work the same way.
        if (items.getAlphaResistance().contentType != -1) {
            extra = items.getAlphaResistance().firstParam;
        }

        level = items.getVoltage().firstParam;
        if (items.getCooling().contentType != -1) {
            extraLevel = items.getCooling().firstParam;
        }

        type = items.getWeldTime().firstParam;

        // Both parts non-empty give "A & B". Only the second part non-empty gives "B". Otherwise
        // the first part is used, and an empty first part leaves combined null.
        if (items.getCompensation().contentType != -1) {
            String param1 = items.getCompensation().firstParam;
            String param2 = items.getCompensation().secondParam;
            if (param1 == null || param1.isEmpty()) param1 = null;

            if (param2 != null && !param2.isEmpty()) {
                if (param1 != null) {
                    combined = Localizer.join(param1, " & ", param2);
                } else {
                    combined = param2;
                }
            } else {
                combined = param1;
            }
        }
    }

    public String text;
    public String subtext;
    public String rarity;
    public String level;
    public String type;
    public String extra;
    public String extraLevel;
    public String combined;
    public String code;
    public String title;

    /**
     * Appends the size's second parameter, read live from settings, when it is non-empty.
     * useLocalizer chooses AppUtils.joinAll over a single-space join.
     */
    public String formatText(boolean useLocalizer) {
        String formatted = text;
        if (!AppUtils.isNullOrEmpty(this.settings.getSize().secondParam)) {
            if (useLocalizer) {
                formatted = AppUtils.joinLines(new String[]{formatted, this.settings.getSize().secondParam});
            } else {
                formatted = Localizer.concat(formatted, " ").append(this.settings.getSize().secondParam).toString();
            }
        }

        return formatted;
    }

    public String getRarity() {
        return rarity;
    }

    public String getType() {
        return type;
    }

    public String getLevel() {
        return level;
    }

    public String getCategory() {
        return category;
    }
}
