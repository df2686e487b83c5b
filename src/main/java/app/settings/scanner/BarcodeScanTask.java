/*
 * Deferred action that relaunches the camera on the scanner's owning row, sending the result to
 * the scanner's sink.
 */
package app.settings.scanner;

import app.action.Action;

public class BarcodeScanTask implements Action {
    public final BarcodeScanner scanner;


    public BarcodeScanTask(BarcodeScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void execute() {
        scanner.owner.launchCamera(scanner.callback);
    }
}
