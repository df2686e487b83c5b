/*
 * Binds the pipe 2 traceability text field to protocol.pipeTwoTraceabilityCode as alphanumeric
 * input, with the requirement level from the guidelines' pipe2TraceCodeOptionId. Values go to the
 * base field first, and the protocol is only updated, with a navigation refresh, when its stored
 * code differs. It mirrors the pipe 1 field, differing only in the protocol property, the option
 * id and the label key.
 */
package app.fitting.fields;

import app.device.item.variant.TextInputItem;
import app.easyimage.util.AppUtils;
import app.model.Protocol;
import app.ui.input.InputType;
import app.welding.AppContainer;

/**
 * The pipe 2 traceability code is kept in protocol.pipeTwoTraceabilityCode, separate from pipe 1's
 * protocol.pipeOneTraceabilityCode.
 */
public class PipeTwoTraceField extends TextInputItem {

    public PipeTwoTraceField(AppContainer appContainer, Protocol protocol) {
        super(appContainer, protocol);
        validation = protocol.weldingProfile.guidelines.pipe2TraceCodeOptionId;
        input.hint = AppUtils.getLocalizedString("placeholder_text_40digit_ASTFM");
        // Apply previous value
        String pipeTwoTraceCode = this.protocol.pipeTwoTraceabilityCode;
        // The base setValue is called directly during construction, bypassing the override, so the
        // inline comparison handles any change.
        super.setValue(pipeTwoTraceCode);
        // Detect possible changes.
        if (!AppUtils.isEqual(this.protocol.pipeTwoTraceabilityCode, pipeTwoTraceCode)) {
            this.protocol.pipeTwoTraceabilityCode = pipeTwoTraceCode;
            updateNavigation();
        }
        input.type = InputType.Alphanumeric;
    }

    @Override
    public boolean isOptionalValid() {
        // Null or empty passes the optional check; a non-empty code must be at most 40 in length,
        // e.g. 40 passes and 41 fails.
        return AppUtils.isNullOrEmpty(protocol.pipeTwoTraceabilityCode) || protocol.pipeTwoTraceabilityCode.length() <= 40;
    }

    @Override
    public String getDefaultHint() {
        return AppUtils.getLocalizedString("no_traceability_code");
    }

    @Override
    public String getInitialHint() {
        return AppUtils.getLocalizedString("pipe_2_traceability_code");
    }

    @Override
    public void setValue(String pipeTwoTraceCode) {
        super.setValue(pipeTwoTraceCode);
        // Detect possible changes.
        if (!AppUtils.isEqual(this.protocol.pipeTwoTraceabilityCode, pipeTwoTraceCode)) {
            // Only pipe 2's code is written here, which keeps it independent of pipe 1's value.
            this.protocol.pipeTwoTraceabilityCode = pipeTwoTraceCode;
            updateNavigation();
        }
    }

    @Override
    public boolean isMandatoryValid() {
        // Mandatory validity is the inherited isValidInput applied to the value stored in the
        // protocol.
        return isValidInput(protocol.pipeTwoTraceabilityCode);
    }

}
