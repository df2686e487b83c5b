package app.model.item;

import app.content.TraceCode;
import app.easyimage.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Operator skill view. Labels are copied from the TraceCode at construction, and the tag list is
 * built from its skill flags.
 */
public class SkillInfo extends ItemSettingsReader {
    public String primaryLabel;
    public String secondaryLabel;
    public String extra;
    public String value;
    public String extraSecondary;
    public int fusionFlag;
    public int autoMode;
    public int manualMode;

    public SkillInfo(TraceCode items) {
        super(items);

        primaryLabel = items.getOperatorCode().primaryId;
        secondaryLabel = items.getOperatorExpiry().firstParam;
        extra = items.getOperatorCountry().primaryId;
        extraSecondary = items.getOperatorIssuer().primaryId;

        // The language falls back to primaryId when firstParam is null or empty.
        if (!AppUtils.isNullOrEmpty(items.getOperatorLanguage().firstParam)) {
            value = items.getOperatorLanguage().firstParam;
        } else {
            value = items.getOperatorLanguage().primaryId;
        }

        // manualMode comes from skillEfMan and autoMode from skillEfAuto. Each is 1 when the flag
        // is set and 0 otherwise.
        manualMode = items.skillEfMan ? 1 : 0;
        autoMode = items.skillEfAuto ? 1 : 0;
        fusionFlag = items.skillEfResponsible ? 1 : 0;
    }

    /**
     * Returns one localized label per set flag, always in this order: EF manual, EF auto, BF
     * manual, BF auto, socket fusion, induction, responsible person. The flags are read from
     * settings each call, not from the int fields. The list is empty when no flag is set.
     */
    public List<String> buildSkillTags() {
        List<String> flags = new ArrayList<>();
        if (settings.skillEfMan) {
            flags.add(
                    AppUtils
                            .getLocalizedString(
                                    "op_skill_ef_man",
                                    new String[0]
                            )
            );
        }

        if (settings.skillEfAuto) {
            flags.add(
                    AppUtils
                            .getLocalizedString(
                                    "op_skill_ef_auto",
                                    new String[0]
                            )
            );
        }

        if (settings.skillBfMan) {
            flags.add(
                    AppUtils
                            .getLocalizedString(
                                    "op_skill_bf_man",
                                    new String[0]
                            )
            );
        }

        if (settings.skillBfAuto) {
            flags.add(
                    AppUtils
                            .getLocalizedString(
                                    "op_skill_bf_auto",
                                    new String[0]
                            )
            );
        }

        if (settings.skillSocketFusion) {
            flags.add(
                    AppUtils
                            .getLocalizedString(
                                    "op_skill_socket_fusion",
                                    new String[0]
                            )
            );
        }

        if (settings.skillInduction) {
            flags.add(
                    AppUtils
                            .getLocalizedString(
                                    "op_skill_induction_fusion",
                                    new String[0]
                            )
            );
        }

        if (settings.skillEfResponsible) {
            flags.add(
                    AppUtils
                            .getLocalizedString(
                                    "op_skill_responsible_person",
                                    new String[0]
                            )
            );
        }

        return flags;
    }

    public String getExtra() {
        return extra;
    }

    public String getSecondaryLabel() {
        return secondaryLabel;
    }

    public String getPrimaryLabel() {
        return primaryLabel;
    }

    public String getExtraSecondary() {
        return extraSecondary;
    }

    public String getValue() {
        return value;
    }
}
