/*
 * Click listener that calls the static BarcodeScannerCameraActivity.initScanner with its held
 * activity on every click; the clicked view is not used.
 */
package app.barcode;

import android.view.View;

import com.jalretec.studio.android.interfaceImplementations.barcode.BarcodeScannerCameraActivity;

/**
 * Zoom button: stops the running preview and starts a new one at the other size
 * (BarcodeScannerCameraActivity.initScanner).
 */
public class ScanCancelClickListener implements View.OnClickListener {

    public final BarcodeScannerCameraActivity activity;

    public ScanCancelClickListener(BarcodeScannerCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BarcodeScannerCameraActivity.initScanner(activity);
    }
}
