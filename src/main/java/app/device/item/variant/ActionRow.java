package app.device.item.variant;

import app.barcode.BarcodeScanStarter;
import app.settings.scanner.BarcodeScannerItem;
import app.welding.AppContainer;

public class ActionRow extends BarcodeScannerItem {

    public final TextInputItem owner;

    public ActionRow(TextInputItem item) {
        owner = item;
    }

    /**
     * Registers for the next scan result; barcodeScanner must be a BarcodeScanStarter or the cast fails.
     */
    @Override
    public void notifyListener() {
        ((BarcodeScanStarter) AppContainer.INSTANCE.barcodeScanner).startScan(new RowMessageListener(this));
    }
}
