/*
 * Fills display strings for an item from its TraceCode, choosing which fields to read by the
 * code's layout flag, ISO or ASTM. Many fields first look up the item's list key in the cached
 * settings through readValue. They fall back to the raw id when no entry matches or the key is
 * null. A code with neither flag set leaves every field null. describeMaterialType later picks
 * between the ISO and ASTM material fields using the same flag.
 */
package app.model.item;

import app.content.ContentItem;
import app.content.TraceCode;
import app.easyimage.util.AppUtils;

public class NameInfo extends ItemSettingsReader {
    public NameInfo(TraceCode items) {
        super(items);

        // isoFormat is tested first, so a code with both flags set is read as ISO. items and
        // traceCode are the same object here, set by the superclass constructor.
        if (items.isoFormat) {
            manufacturer = readValue(traceCode.getManufacturer().getListKey());

            if (manufacturer == null) {
                manufacturer = traceCode.getManufacturer().primaryId;
            }

            // Only the ISO layout sets productionSite, the material type, materialState, compoundMaterial, meltFlowRate and the
            // info fields; productionDate and astmMaterialType stay null there.
            productionLot = items.getProductionLot().primaryId;
            productionSite = items.getProductionSite().primaryId;
            type = readValue(traceCode.getType().getListKey());
            if (type == null) {
                type = traceCode.getType().primaryId;
            }

            // ISO sizes come from the first and second params, while the ASTM branch below uses
            // the primary and secondary ids.
            diameter1 = traceCode.getSize().firstParam;
            diameter2 = traceCode.getSize().secondParam;
            materialType = items.getMaterialType().firstParam;
            materialTypeDetail = items.getMaterialType().secondParam;
            materialState = readValue(traceCode.getMaterialState().getListKey());
            if (materialState == null) {
                materialState = traceCode.getMaterialState().primaryId;
            }

            compoundMaterial = readValue(traceCode.getCompound().getListKey());
            if (compoundMaterial == null) {
                compoundMaterial = items.getCompound().primaryId;
            }

            meltFlowRate = items.getMeltFlowRate().firstParam;
            info1 = items.getAdditionalInfo().primaryId;
            info2 = items.getAdditionalInfo().secondaryId;
        } else if (items.astmFormat) {
            manufacturer = readValue(traceCode.getManufacturer().getListKey());
            if (manufacturer == null) {
                manufacturer = traceCode.getManufacturer().primaryId;
            }

            productionLot = traceCode.getProductionLot().primaryId;
            productionDate = traceCode.getProductionDay().firstParam;
            type = readValue(traceCode.getType().getListKey());
            if (type == null) {
                type = traceCode.getType().primaryId;
            }
            // diameter1 first holds the list key and is then overwritten with the looked-up value,
            // or with the primary id when the lookup gives null.
            diameter1 = traceCode.getSize().getListKey();
            diameter1 = readValue(diameter1);
            if (diameter1 == null) {
                diameter1 = traceCode.getSize().primaryId;
            }

            diameter2 = null;
            // The key for diameter2 is built by hand as list, underscore, secondary id: a list of
            // "sz" with secondary id "110" gives "sz_110". A null or empty list leaves the key
            // null, so readValue returns null and the raw secondary id is used.
            ContentItem sampleItem = traceCode.getSize();
            if (sampleItem.list != null && !sampleItem.list.isEmpty()) {
                diameter2 = sampleItem.list + "_" + sampleItem.secondaryId;
            }

            diameter2 = readValue(diameter2);
            if (diameter2 == null) {
                diameter2 = traceCode.getSize().secondaryId;
            }

            astmMaterialType = readValue(traceCode.getMaterialType().getListKey());
            if (astmMaterialType == null) {
                astmMaterialType = traceCode.getMaterialType().primaryId;
            }
        }
    }

    public String manufacturer;
    public String productionLot;
    public String productionSite;
    public String type;
    public String diameter1;
    public String diameter2;
    public String materialType;
    public String materialTypeDetail;
    public String materialState;
    public String compoundMaterial;
    public String meltFlowRate;
    public String info1;
    public String info2;

    public String productionDate;
    public String astmMaterialType;

    /**
     * The ASTM layout returns astmMaterialType. Otherwise it returns materialType, plus materialTypeDetail when that is
     * non-empty, joined by AppUtils.joinLines or by a single space depending on multiLine.
     */
    public String describeMaterialType(boolean multiLine) {
        if (this.traceCode.astmFormat) {
            return this.astmMaterialType;
        } else if (!AppUtils.isNullOrEmpty(this.materialTypeDetail)) {
            if (multiLine) {
                return AppUtils.joinLines(new String[]{this.materialType, this.materialTypeDetail});
            } else {
                return this.materialType + " " + this.materialTypeDetail;
            }
        } else {
            return this.materialType;
        }
    }
}
