/*
 * Binds the pipe 1 traceability text field to protocol.pipeOneTraceabilityCode as alphanumeric
 * input, with the requirement level from the guidelines' pipe1TraceCodeOptionId. The constructor
 * and setValue hand the value to the base field and then, only if the protocol holds something
 * different, store it and refresh navigation. The optional check only limits length, while the
 * mandatory check defers to the inherited isValidInput.
 */
package app.fitting.fields;

import app.device.item.variant.TextInputItem;
import app.easyimage.util.AppUtils;
import app.model.Protocol;
import app.ui.input.InputType;
import app.welding.AppContainer;

/**
 * The pipe 1 traceability code is kept in protocol.pipeOneTraceabilityCode, separate from pipe 2's
 * protocol.pipeTwoTraceabilityCode.
 */
public class PipeOneTraceField extends TextInputItem {

    public PipeOneTraceField(AppContainer appContainer, Protocol protocol) {
        super(appContainer, protocol);
        validation = protocol.weldingProfile.guidelines.pipe1TraceCodeOptionId;
        input.hint = AppUtils.getLocalizedString("placeholder_text_40digit_ASTFM");
        // Apply previous value.
        String pipeOneTraceCode = this.protocol.pipeOneTraceabilityCode;
        // This uses the base setValue, not the override below, so the change check is repeated
        // inline.
        super.setValue(pipeOneTraceCode);
        // Detect possible changes.
        if (!AppUtils.isEqual(this.protocol.pipeOneTraceabilityCode, pipeOneTraceCode)) {
            this.protocol.pipeOneTraceabilityCode = pipeOneTraceCode;
            updateNavigation();
        }
        input.type = InputType.Alphanumeric;
    }

    @Override
    public boolean isOptionalValid() {
        // Null or empty passes; otherwise the length must not exceed 40, so a 41-character code
        // fails.
        return AppUtils.isNullOrEmpty(protocol.pipeOneTraceabilityCode) || protocol.pipeOneTraceabilityCode.length() <= 40;
    }

    @Override
    public String getDefaultHint() {
        return AppUtils.getLocalizedString("no_traceability_code");
    }

    @Override
    public String getInitialHint() {
        return AppUtils.getLocalizedString("pipe_1_traceability_code");
    }

    @Override
    public void setValue(String pipeOneTraceCode) {
        super.setValue(pipeOneTraceCode);
        // Detect possible changes.
        if (!AppUtils.isEqual(this.protocol.pipeOneTraceabilityCode, pipeOneTraceCode)) {
            // This only writes pipe 1's code, so the two pipe fields never overwrite each other's
            // values.
            this.protocol.pipeOneTraceabilityCode = pipeOneTraceCode;
            updateNavigation();
        }
    }

    @Override
    public boolean isMandatoryValid() {
        // Unlike the job and joint fields, mandatory validity here comes from the inherited
        // isValidInput applied to the stored code, not from an alphanumeric range check.
        return isValidInput(protocol.pipeOneTraceabilityCode);
    }

}
