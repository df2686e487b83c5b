/*
 * Reads an operator's qualification fields from a TraceCode into strings and 0/1 ints at
 * construction, and turns the skill flags into localized labels on demand. The string and int
 * fields are copied once, while buildSkillTags rereads the trace code's flags on every call.
 */
package app.model.item;

import app.content.TraceCode;
import app.easyimage.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SkillInfo extends ItemSettingsReader {
    public String identificationCode;
    public String expirationDate;
    public String countryCode;
    public String languageCode;
    public String issuerCode;
    public int responsible;
    public int efAutomatic;
    public int efManual;

    public SkillInfo(TraceCode items) {
        super(items);

        // Identification, country and issuer take the item's primary id, while the expiry date
        // takes its first param.
        identificationCode = items.getOperatorCode().primaryId;
        expirationDate = items.getOperatorExpiry().firstParam;
        countryCode = items.getOperatorCountry().primaryId;
        issuerCode = items.getOperatorIssuer().primaryId;

        // The language prefers the first param and falls back to the primary id when that param is
        // null or empty.
        if (!AppUtils.isNullOrEmpty(items.getOperatorLanguage().firstParam)) {
            languageCode = items.getOperatorLanguage().firstParam;
        } else {
            languageCode = items.getOperatorLanguage().primaryId;
        }

        // efManual comes from skillEfMan and efAutomatic from skillEfAuto. Each is 1 when the flag
        // is set and 0 otherwise.
        efManual = items.skillEfMan ? 1 : 0;
        efAutomatic = items.skillEfAuto ? 1 : 0;
        // responsible follows skillEfResponsible the same way. The BF, socket fusion and induction
        // flags get no int field and appear only in buildSkillTags.
        responsible = items.skillEfResponsible ? 1 : 0;
    }

    /**
     * Returns one localized label per set flag, always in this order: EF manual, EF auto, BF
     * manual, BF auto, socket fusion, induction, responsible person. The flags are read from
     * the trace code each call, not from the int fields. The list is empty when no flag is set.
     */
    public List<String> buildSkillTags() {
        // A new list is built on each call, so callers can keep or change it without affecting
        // later calls.
        List<String> flags = new ArrayList<>();
        if (traceCode.skillEfMan) {
            // Each label is looked up by its string key with an empty argument array, so no values
            // are formatted into it.
            flags.add(
                    AppUtils
                            .getLocalizedString(
                                    "op_skill_ef_man",
                                    new String[0]
                            )
            );
        }

        if (traceCode.skillEfAuto) {
            flags.add(
                    AppUtils
                            .getLocalizedString(
                                    "op_skill_ef_auto",
                                    new String[0]
                            )
            );
        }

        if (traceCode.skillBfMan) {
            flags.add(
                    AppUtils
                            .getLocalizedString(
                                    "op_skill_bf_man",
                                    new String[0]
                            )
            );
        }

        if (traceCode.skillBfAuto) {
            flags.add(
                    AppUtils
                            .getLocalizedString(
                                    "op_skill_bf_auto",
                                    new String[0]
                            )
            );
        }

        if (traceCode.skillSocketFusion) {
            flags.add(
                    AppUtils
                            .getLocalizedString(
                                    "op_skill_socket_fusion",
                                    new String[0]
                            )
            );
        }

        if (traceCode.skillInduction) {
            flags.add(
                    AppUtils
                            .getLocalizedString(
                                    "op_skill_induction_fusion",
                                    new String[0]
                            )
            );
        }

        if (traceCode.skillEfResponsible) {
            flags.add(
                    AppUtils
                            .getLocalizedString(
                                    "op_skill_responsible_person",
                                    new String[0]
                            )
            );
        }

        // With every flag set the list holds seven labels. With only skillBfAuto and
        // skillInduction set it holds two, with BF auto first.
        return flags;
    }

    /**
     * These getters return the fields as set in the constructor; they do not reread the trace
     * code.
     */
    public String getCountryCode() {
        return countryCode;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getIdentificationCode() {
        return identificationCode;
    }

    public String getIssuerCode() {
        return issuerCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }
}
