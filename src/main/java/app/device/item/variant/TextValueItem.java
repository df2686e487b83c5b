/*
 * Device item with one text input whose changes are mirrored into lastValue by
 * TextValueChangeListener. setValue writes both together, so they stay equal after each call.
 */
package app.device.item.variant;

import app.device.item.DeviceItem;
import app.model.Protocol;
import app.ui.input.TextInput;
import app.welding.AppContainer;

public class TextValueItem extends DeviceItem {

    public TextInput input;
    public String lastValue;

    public TextValueItem(AppContainer container, Protocol protocol) {
        super(container, protocol);
        input = new TextInput("");
        input.changeListener = new TextValueChangeListener(this);
    }

    public void setValue(String value) {
        input.text = value;
        lastValue = value;
    }
}
