/*
 * Binds the fitting code text field to protocol.machineCode and always marks it
 * MandatoryWithValidation, with numeric integer input. The constructor and setValue both push the
 * value to the base field. When the protocol's stored code then differs from that value, they
 * store the new code, wipe the fitting details tied to the old one and refresh navigation.
 * Validity is judged only from the stored code, parsed with TraceCode.
 */
package app.fitting.fields;

import app.content.TraceCode;
import app.device.item.variant.TextInputItem;
import app.easyimage.util.AppUtils;
import app.model.ImageRequirement;
import app.model.Protocol;
import app.ui.input.InputType;
import app.welding.AppContainer;

public class FittingCodeField extends TextInputItem {

    public FittingCodeField(AppContainer appContainer, Protocol protocol) {
        super(appContainer, protocol);
        validation = ImageRequirement.MandatoryWithValidation;
        input.hint = AppUtils.getLocalizedString("placeholder_text_24digit");
        // Apply previous value.
        String fittingCode = this.protocol.machineCode;
        // This calls the base setValue directly, so this class's override does not run during
        // construction, and the check below repeats its change handling.
        super.setValue(fittingCode);
        // Detect possible changes.
        // If given fitting code is new, clear the fitting details.
        if (!AppUtils.isEqual(this.protocol.machineCode, fittingCode)) {
            this.protocol.machineCode = fittingCode;
            this.protocol.clearFittingDetails();
            updateNavigation();
        }
        input.type = InputType.NumericInteger;
    }

    @Override
    public String getDefaultHint() {
        return AppUtils.getLocalizedString("no_fitting_code");
    }

    @Override
    public String getInitialHint() {
        return AppUtils.getLocalizedString("fitting_code");
    }

    @Override
    public void setValue(String fittingCode) {
        super.setValue(fittingCode);
        // Detect possible changes.
        // If given fitting code is new, clear the fitting details.
        if (!AppUtils.isEqual(this.protocol.machineCode, fittingCode)) {
            this.protocol.machineCode = fittingCode;
            this.protocol.clearFittingDetails();
            updateNavigation();
        }
    }

    @Override
    public boolean isMandatoryValid() {
        // This reads the value stored in the protocol, not the raw input text.
        String fittingCode = protocol.machineCode;
        // A null code is invalid; otherwise the TraceCode's fittingFormat flag alone decides.
        return fittingCode != null ? new TraceCode(fittingCode).fittingFormat : false;
    }

}
