/*
 * Binds the job number text field to protocol.jobCode as alphanumeric input, with its requirement
 * level taken from the welding profile's guidelines. The constructor and setValue forward the
 * value to the base field and write it back to the protocol only when it differs, refreshing
 * navigation after a change. The optional check accepts an empty code, while the mandatory check
 * calls AppUtils.isAlphanumericInRange with bounds 1 and 40.
 */
package app.fitting.fields;

import app.device.item.variant.TextInputItem;
import app.easyimage.util.AppUtils;
import app.model.Protocol;
import app.ui.input.InputType;
import app.welding.AppContainer;

/**
 * The job number is kept in protocol.jobCode, and FieldNameMapper reports it as "commission".
 */
public class JobNumberField extends TextInputItem {

    public JobNumberField(AppContainer appContainer, Protocol protocol) {
        super(appContainer, protocol);
        validation = protocol.weldingProfile.guidelines.jobCodeOptionId;
        input.hint = AppUtils.getLocalizedString("placeholder_text_40digit");
        // Apply previous value.
        String location = this.protocol.jobCode;
        // The base setValue is used here, not the override, so the comparison below does the
        // change handling during construction.
        super.setValue(location);
        // Detect possible changes.
        if (!AppUtils.isEqual(this.protocol.jobCode, location)) {
            this.protocol.jobCode = location;
            updateNavigation();
        }
        input.type = InputType.Alphanumeric;
    }

    @Override
    public boolean isOptionalValid() {
        // A null or empty code passes; otherwise the length must be at most 40, so a 41-character
        // code fails.
        return AppUtils.isNullOrEmpty(protocol.jobCode) || protocol.jobCode.length() <= 40;
    }

    @Override
    public String getInitialHint() {
        return AppUtils.getLocalizedString("job_number");
    }

    @Override
    public void setValue(String location) {
        super.setValue(location);
        // Detect possible changes.
        if (!AppUtils.isEqual(protocol.jobCode, location)) {
            protocol.jobCode = location;
            updateNavigation();
        }
    }

    @Override
    public boolean isMandatoryValid() {
        // This uses the stored protocol value, with bounds 1 and 40 to match the 40-digit hint.
        return AppUtils.isAlphanumericInRange(protocol.jobCode, 1, 40);
    }

}
