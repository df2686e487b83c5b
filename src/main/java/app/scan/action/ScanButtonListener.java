/*
 * Scan action of BarcodeScanPage: it starts the barcode scanner and passes the page as the
 * listener.
 */
package app.scan.action;

import app.ui.action.ActionListener;
import app.ui.base.Clickable;

public class ScanButtonListener implements ActionListener {
    public final BarcodeScanPage page;

    public ScanButtonListener(BarcodeScanPage page) {
        this.page = page;
    }

    @Override
    public void onAction(Clickable clickable) {
        page.openScanner();
    }
}
