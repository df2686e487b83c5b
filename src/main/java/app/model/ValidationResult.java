/*
 * Outcomes of Protocol.checkPrerequisites, each with a numeric code and a localized message.
 */
package app.model;

import app.easyimage.util.AppUtils;
import app.text.Localizer;

public enum ValidationResult {

    None(0),
    MustHaveWeldingResultImages(1);

    public int code;

    ValidationResult(int code) {
        this.code = code;
    }

    /**
     * None returns a plain localized string. MustHaveWeldingResultImages passes its code, wrapped
     * in parenthesis arguments, to Localizer.format.
     */
    @Override
    public String toString() {

        switch (this) {
            case None:
                return AppUtils.getLocalizedString("upload_prerequisite_none", new String[0]);
            case MustHaveWeldingResultImages:
                return Localizer.format("upload_prerequisite_missing_result_images", new String[0], new StringBuilder(), "(", code, ")");
        }

        return null;
    }
}
