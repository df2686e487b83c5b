/*
 * On every text change, copies the input's text into its TextInputItem through setValue, which
 * trims it and writes it back to the input.
 */
package app.device.item.variant;

import app.ui.base.BaseLabel;
import app.ui.input.TextChangeListener;

public class InputChangeListener implements TextChangeListener {

    public final TextInputItem item;

    public InputChangeListener(TextInputItem textInputItem) {
        item = textInputItem;
    }

    @Override
    public void onChanged(BaseLabel label) {
        item.setValue(item.input.text);
    }
}
