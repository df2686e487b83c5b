/*
 * Scanner-preview callback tied to one scanner activity; candidate result points are ignored.
 */
package app.barcode;

import com.google.zxing.ResultPoint;
import com.jalretec.studio.android.interfaceImplementations.barcode.BarcodeScannerCameraActivity;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.List;

/**
 * Takes the first decoded code from the scanner preview, hands its text to BarcodeScanStarter and
 * closes the scanner.
 */
public class BarcodeResultListener implements BarcodeCallback {

    public final BarcodeScannerCameraActivity activity;

    public BarcodeResultListener(BarcodeScannerCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        // A null result or one without text is skipped, so the scanner stays open and the waiting
        // listener keeps its place.
        if (result == null || result.getText() == null) {
            return;
        }
        // Closing comes first, so the scanner is already finishing when the listener reacts to the
        // text.
        activity.finish();
        BarcodeScanStarter.instance.onScanned(result.getText());
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {
    }
}
