/*
 * Device item for typed or scanned text. Each change to the alphanumeric input is forwarded
 * through InputChangeListener to setValue, and an optional ActionRow fills the same input from a
 * barcode scan. refreshStatus sets the status label's colour and text from the validation mode and
 * isMandatoryValid. refresh runs the base menu setup, then refreshStatus, and shows the scanner
 * row only while the protocol has not started.
 */
package app.device.item.variant;

import app.device.item.DeviceItem;
import app.easyimage.util.AppUtils;
import app.graphics.Color2;
import app.model.ImageRequirement;
import app.model.Protocol;
import app.settings.scanner.BarcodeScannerItem;
import app.ui.input.InputType;
import app.ui.input.TextInput;
import app.welding.AppContainer;
import app.content.TraceCode;

public class TextInputItem extends DeviceItem {

    public String value;
    public String label;
    public String hint;
    public BarcodeScannerItem textRow;
    public TextInput input;

    public TextInputItem(AppContainer container, Protocol protocol) {
        super(container, protocol);
        input = new TextInput("");
        input.type = InputType.Alphanumeric;
        InputChangeListener listener = new InputChangeListener(this);
        input.changeListener = listener;
        // hasTextRow is called from the constructor, so an override runs before any subclass
        // fields are initialised.
        if (hasTextRow()) {
            textRow = new ActionRow(this);
            actions.add(textRow);
        }
        label = getInitialHint();
        hint = getInitialHint();
    }

    public String getDefaultHint() {
        return "";
    }

    public String getPlaceholder() {
        return "";
    }

    public void refreshStatus() {
        // The mode colour is set first and then replaced when isMandatoryValid holds, so a valid
        // entry always shows the green colour with the placeholder text.
        if (validation == ImageRequirement.MandatoryWithValidation) {
            statusView.textStyle = AppUtils.redColor();
        } else {
            statusView.textStyle = new Color2(255, 245, 5);
        }
        if (isMandatoryValid()) {
            statusView.textStyle = new Color2(0, 107, 102);
            statusView.text = getPlaceholder();
        } else {
            statusView.text = getDefaultHint();
        }
        postUpdate();
    }

    @Override
    public void refresh(boolean willAppear) {
        super.refresh(willAppear);
        refreshStatus();
        onChanged();
        postUpdate();
        if (hasTextRow() && textRow != null) {
            textRow.visible = isAvailable();
            postUpdate();
        }
    }

    public void setValue(String text) {
        // null is stored in value but leaves the input text as it was. Otherwise the trimmed text
        // goes to both, for example " ab " becomes "ab".
        if (text != null) {
            text = text.trim();
            input.text = text;
        }
        value = text;
    }

    public boolean isValidInput(String text) {
        if (text == null) {
            return false;
        }
        TraceCode code = new TraceCode(text);
        // Accepts text only if it parses as an ASTM or an ISO trace code.
        return code.astmFormat || code.isoFormat;
    }

    @Override
    public void updateNavigation() {
        // Overridden so the status is refreshed even when there is no navigator.
        if (navigator != null) {
            navigator.goNext();
        }
        refreshStatus();
    }

    public boolean hasTextRow() {
        return true;
    }

    public String getInitialHint() {
        return "";
    }
}
