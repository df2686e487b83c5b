/*
 * Decodes the page's text again on every change. It clears the temperature first so a value
 * entered for the previous code is not reused.
 */
package app.scan.action;

import app.ui.base.BaseLabel;
import app.ui.input.TextChangeListener;

public class ScanRetryListener implements TextChangeListener {
    public final BarcodeScanPage page;

    public ScanRetryListener(BarcodeScanPage page) {
        this.page = page;
    }

    @Override
    public void onChanged(BaseLabel label) {
        page.temperature = null;
        page.decode(page.textField.text);
    }
}
