/*
 * Click listener for the scanner's flashlight button. Each click asks the activity it was built
 * with to toggle its torch.
 */
package app.barcode;

import android.view.View;

import com.jalretec.studio.android.interfaceImplementations.barcode.BarcodeScannerCameraActivity;

/**
 * Flashlight button: switches the torch on or off.
 */
public class FlashToggleListener implements View.OnClickListener {

    public final BarcodeScannerCameraActivity activity;

    public FlashToggleListener(BarcodeScannerCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleTorch();
    }
}
