/*
 * Calls setValue only when the input's text differs from lastValue; a null lastValue always lets
 * the change through.
 */
package app.device.item.variant;

import app.ui.base.BaseLabel;
import app.ui.input.TextChangeListener;

public class TextValueChangeListener implements TextChangeListener {

    public final TextValueItem item;

    public TextValueChangeListener(TextValueItem textValueItem) {
        item = textValueItem;
    }

    @Override
    public void onChanged(BaseLabel textView) {
        if (item.lastValue == null || !item.lastValue.equals(item.input.text)) {
            item.setValue(item.input.text);
        }
    }
}
