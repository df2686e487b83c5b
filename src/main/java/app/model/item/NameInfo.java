package app.model.item;

import app.content.ContentItem;
import app.content.TraceCode;
import app.easyimage.util.AppUtils;

/**
 * Fills fields from one of two layouts. isoFormat wins when both flags are set, and with neither
 * flag every field stays null.
 */
public class NameInfo extends ItemSettingsReader {
    public NameInfo(TraceCode items) {
        super(items);

        if (items.isoFormat) {
            // Each list-backed field first tries readValue with the item's list key and falls back
            // to the raw primaryId when no entry exists.
            name = readValue(settings.getManufacturer().getListKey());

            if (name == null) {
                name = settings.getManufacturer().primaryId;
            }

            // Only the ISO layout sets nameShort, textA, textB, headline, caption, note and the
            // source fields; header and footer stay null there.
            nameAlt = items.getProductionLot().primaryId;
            nameShort = items.getProductionSite().primaryId;
            title = readValue(settings.getType().getListKey());
            if (title == null) {
                title = settings.getType().primaryId;
            }

            subtitle = settings.getSize().firstParam;
            subtitleAlt = settings.getSize().secondParam;
            textA = items.getMaterialType().firstParam;
            textB = items.getMaterialType().secondParam;
            headline = readValue(settings.getMaterialState().getListKey());
            if (headline == null) {
                headline = settings.getMaterialState().primaryId;
            }

            caption = readValue(settings.getCompound().getListKey());
            if (caption == null) {
                caption = items.getCompound().primaryId;
            }

            note = items.getMeltFlowRate().firstParam;
            source = items.getAdditionalInfo().primaryId;
            sourceAlt = items.getAdditionalInfo().secondaryId;
        } else if (items.astmFormat) {
            name = readValue(settings.getManufacturer().getListKey());
            if (name == null) {
                name = settings.getManufacturer().primaryId;
            }

            nameAlt = settings.getProductionLot().primaryId;
            header = settings.getProductionDay().firstParam;
            title = readValue(settings.getType().getListKey());
            if (title == null) {
                title = settings.getType().primaryId;
            }
            // The size's primary name is read through its list key, falling back to primaryId.
            subtitle = settings.getSize().getListKey();
            subtitle = readValue(subtitle);
            if (subtitle == null) {
                subtitle = settings.getSize().primaryId;
            }

            subtitleAlt = null;
            // The secondary size name uses the key list + "_" + secondaryId, so list "sz" with
            // secondaryId "12" looks up "sz_12". Without a list name the key stays null, readValue
            // returns null, and the raw secondaryId is used.
            ContentItem sampleItem = settings.getSize();
            if (sampleItem.list != null && !sampleItem.list.isEmpty()) {
                subtitleAlt = sampleItem.list + "_" + sampleItem.secondaryId;
            }

            subtitleAlt = readValue(subtitleAlt);
            if (subtitleAlt == null) {
                subtitleAlt = settings.getSize().secondaryId;
            }

            footer = readValue(settings.getMaterialType().getListKey());
            if (footer == null) {
                footer = settings.getMaterialType().primaryId;
            }
        }
    }

    public String name;
    public String nameAlt;
    public String nameShort;
    public String title;
    public String subtitle;
    public String subtitleAlt;
    public String textA;
    public String textB;
    public String headline;
    public String caption;
    public String note;
    public String source;
    public String sourceAlt;

    public String header;
    public String footer;

    /**
     * The ASTM layout returns footer. Otherwise it returns textA, plus textB when that is
     * non-empty, joined by AppUtils.joinAll or by a single space depending on useLocalizer.
     */
    public String getDisplayName(boolean useLocalizer) {
        if (this.settings.astmFormat) {
            return this.footer;
        } else if (!AppUtils.isNullOrEmpty(this.textB)) {
            if (useLocalizer) {
                return AppUtils.joinLines(new String[]{this.textA, this.textB});
            } else {
                return this.textA + " " + this.textB;
            }
        } else {
            return this.textA;
        }
    }
}
