/*
 * Binds the fitting traceability text field to protocol.fittingTraceabilityCode as alphanumeric
 * input, with its requirement level from fittingTraceCodeOptionId. Like the other code fields, it
 * forwards values to the base field and, only on a change, copies them into the protocol and
 * refreshes navigation. It shows the 26-digit placeholder, while its optional length check allows
 * up to 40.
 */
package app.fitting.fields;

import app.device.item.variant.TextInputItem;
import app.easyimage.util.AppUtils;
import app.model.Protocol;
import app.ui.input.InputType;
import app.welding.AppContainer;

/**
 * The fitting traceability code is kept in protocol.fittingTraceabilityCode. Whether it is required comes
 * from the welding profile's requirement set.
 */
public class TraceabilityCodeField extends TextInputItem {

    public TraceabilityCodeField(AppContainer appContainer, Protocol protocol) {
        super(appContainer, protocol);
        validation = protocol.weldingProfile.guidelines.fittingTraceCodeOptionId;
        input.hint = AppUtils.getLocalizedString("placeholder_text_26digit");
        // Apply previous value.
        String fittingTrace = this.protocol.fittingTraceabilityCode;
        // The base setValue is used during construction, so the override's change handling is
        // repeated just below.
        super.setValue(fittingTrace);
        // Detect possible changes.
        if (!AppUtils.isEqual(this.protocol.fittingTraceabilityCode, fittingTrace)) {
            this.protocol.fittingTraceabilityCode = fittingTrace;
            updateNavigation();
        }
        input.type = InputType.Alphanumeric;
    }

    @Override
    public boolean isOptionalValid() {
        // Null or empty passes; a non-empty code passes while its length is 40 or less, so 26
        // passes and 41 fails.
        return AppUtils.isNullOrEmpty(protocol.fittingTraceabilityCode) || protocol.fittingTraceabilityCode.length() <= 40;
    }

    @Override
    public String getDefaultHint() {
        return AppUtils.getLocalizedString("no_traceability_code");
    }

    @Override
    public String getInitialHint() {
        return AppUtils.getLocalizedString("fitting_traceability_code");
    }

    @Override
    public void setValue(String fittingTrace) {
        super.setValue(fittingTrace);
        // Detect possible changes.
        if (!AppUtils.isEqual(this.protocol.fittingTraceabilityCode, fittingTrace)) {
            // Writing only on change avoids a navigation refresh when the same code is set again.
            this.protocol.fittingTraceabilityCode = fittingTrace;
            updateNavigation();
        }
    }

    @Override
    public boolean isMandatoryValid() {
        // Mandatory validity is delegated to the inherited isValidInput, applied to the stored
        // protocol value.
        return isValidInput(protocol.fittingTraceabilityCode);
    }

}
