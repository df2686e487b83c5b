/*
 * Binds the joint number text field to protocol.jointCode as alphanumeric input, with the
 * requirement level read from the profile guidelines' jointCodeOptionId. Constructor and setValue
 * share one pattern: pass the value to the base field, then copy it into the protocol and refresh
 * navigation only if it changed. Two validity checks read the stored code.
 */
package app.fitting.fields;

import app.device.item.variant.TextInputItem;
import app.easyimage.util.AppUtils;
import app.model.Protocol;
import app.ui.input.InputType;
import app.welding.AppContainer;

/**
 * The joint number is kept in protocol.jointCode. Its requirement comes from the profile's requirement
 * set.
 */
public class JointNumberField extends TextInputItem {

    public JointNumberField(AppContainer appContainer, Protocol protocol) {
        super(appContainer, protocol);
        validation = protocol.weldingProfile.guidelines.jointCodeOptionId;
        input.hint = AppUtils.getLocalizedString("placeholder_text_40digit");
        // Apply previous value.
        String jointNumber = this.protocol.jointCode;
        // Calling the base setValue skips this class's override, which is why the same change
        // check follows inline.
        super.setValue(jointNumber);
        // Detect possible changes.
        if (!AppUtils.isEqual(this.protocol.jointCode, jointNumber)) {
            this.protocol.jointCode = jointNumber;
            updateNavigation();
        }
        input.type = InputType.Alphanumeric;
    }

    @Override
    public boolean isOptionalValid() {
        // Empty or null is accepted as optional input; a non-empty code needs length 40 or less,
        // e.g. length 40 passes and 41 fails.
        return AppUtils.isNullOrEmpty(protocol.jointCode) || protocol.jointCode.length() <= 40;
    }

    @Override
    public String getInitialHint() {
        return AppUtils.getLocalizedString("joint_number");
    }

    @Override
    public void setValue(String jointNumber) {
        super.setValue(jointNumber);
        // Detect possible changes.
        if (!AppUtils.isEqual(this.protocol.jointCode, jointNumber)) {
            // Writing only on change avoids a navigation refresh when the same joint number is set
            // again.
            this.protocol.jointCode = jointNumber;
            updateNavigation();
        }
    }

    @Override
    public boolean isMandatoryValid() {
        // The mandatory check passes bounds 1 and 40 and calls AppUtils.isAlphanumericInRange on
        // the stored code.
        return AppUtils.isAlphanumericInRange(protocol.jointCode, 1, 40);
    }

}
