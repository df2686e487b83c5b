/*
 * Binds the operator code text field to protocol.operatorCode, in gray alphanumeric input, with
 * the requirement level from the profile guidelines. Values flow through setValue into the base
 * field and, on change, into the protocol with a navigation refresh. The hints are derived by
 * parsing the stored code with TraceCode: a code in operator format is shown as its SkillInfo
 * skill tags joined by ", ". Mandatory validity needs the code to be in operator format and also
 * to have the skillEfAuto flag set.
 */
package app.fitting.fields;

import app.content.TraceCode;
import app.device.item.variant.TextInputItem;
import app.easyimage.util.AppUtils;
import app.model.Protocol;
import app.model.item.SkillInfo;
import app.ui.input.InputType;
import app.welding.AppContainer;

/**
 * The operator code is kept in protocol.operatorCode, and its parsed skill tags are shown as hint text.
 */
public class OperatorCodeField extends TextInputItem {

    public OperatorCodeField(AppContainer appContainer, Protocol protocol) {
        super(appContainer, protocol);
        validation = protocol.weldingProfile.guidelines.operatorCodeOptionId;
        input.hint = AppUtils.getLocalizedString("enter_operator_code");
        input.textStyle = AppUtils.grayColor();
        input.type = InputType.Alphanumeric;
        // Apply previous value.
        String operatorCode = this.protocol.operatorCode;
        // Input style and type are set before the previous value is applied. The base setValue is
        // used, so the inline check below handles a change.
        super.setValue(operatorCode);
        // Detect possible changes.
        if (!AppUtils.isEqual(this.protocol.operatorCode, operatorCode)) {
            this.protocol.operatorCode = operatorCode;
            updateNavigation();
        }
    }

    @Override
    public boolean isOptionalValid() {
        // Null or empty passes; otherwise at most 40 in length.
        return AppUtils.isNullOrEmpty(protocol.operatorCode) || protocol.operatorCode.length() <= 40;
    }

    @Override
    public String getDefaultHint() {
        // A new TraceCode is parsed from the stored code on each call, once for this check and
        // once more for the tags.
        if (new TraceCode(protocol.operatorCode).operatorFormat) {
            return AppUtils.joinList(new SkillInfo(new TraceCode(protocol.operatorCode)).buildSkillTags(), ", ");
        }
        return AppUtils.getLocalizedString("no_operator_code");
    }

    @Override
    public String getPlaceholder() {
        // Unlike getDefaultHint, this builds the tag list without first checking operatorFormat.
        return AppUtils.joinList(new SkillInfo(new TraceCode(protocol.operatorCode)).buildSkillTags(), ", ");
    }

    @Override
    public String getInitialHint() {
        return AppUtils.getLocalizedString("operator_code");
    }

    @Override
    public void setValue(String operatorCode) {
        super.setValue(operatorCode);
        // Detect possible changes.
        if (!AppUtils.isEqual(this.protocol.operatorCode, operatorCode)) {
            this.protocol.operatorCode = operatorCode;
            updateNavigation();
        }
    }

    @Override
    public boolean isMandatoryValid() {
        String operatorCode = protocol.operatorCode;
        // A null code is never valid as a mandatory entry.
        if (operatorCode != null) {
            TraceCode traceCode = new TraceCode(operatorCode);
            // Both flags must hold, so a well-formed operator code without skillEfAuto is
            // rejected.
            return traceCode.operatorFormat && traceCode.skillEfAuto;
        }
        return false;
    }

}
