/*
 * Action item whose description is the barcode scanner pictogram name.
 */
package app.settings.scanner;

import app.ui.action.ActionItem;

public class BarcodeScannerItem extends ActionItem {

    public BarcodeScannerItem() {
        this.description = "picto_barcodescanner";
    }
}
