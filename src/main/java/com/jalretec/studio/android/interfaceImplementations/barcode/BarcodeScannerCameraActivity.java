/*
 * Shows a camera preview that decodes one barcode into barcodeCallback. It also draws a one-pixel
 * line across the middle of the preview and offers a torch button and a second button wired to
 * ScanCancelClickListener. onCreate builds the first BarcodeView inside previewContainer at a
 * height of 200. initScanner later switches between heights 200 and 450, gives the spacer views
 * above and below equal heights, and replaces the BarcodeView with a new one. The lifecycle
 * methods pause and resume whichever BarcodeView is current, and torchOn is carried into each new
 * view and through saved instance state under flashlightKeyName.
 */
package com.jalretec.studio.android.interfaceImplementations.barcode;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.barcode.BarcodeResultListener;
import app.barcode.FlashToggleListener;
import app.barcode.ScanCancelClickListener;

import com.jalretec.studio.frank.R;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Hosts a barcode preview inside previewContainer. It implements TorchListener so the onTorchOff()
 * and onTorchOn() callbacks keep torchOn in step with the torch.
 */
public class BarcodeScannerCameraActivity extends Activity implements DecoratedBarcodeView.TorchListener {
    public BarcodeView barcodeView;

    /**
     * Bundle key under which onSaveInstanceState stores torchOn and onCreate reads it back.
     */
    public String flashlightKeyName = "flashlightKey";
    public RelativeLayout previewContainer;

    public BarcodeCallback barcodeCallback;
    public LinearLayout scannerLayout;
    public Button flashlightButton;
    public ImageButton zoomButton;

    public View scannerTopView;
    public View scannerBottomView;

    public static String tag;

    /**
     * Last torch state set through this class; initScanner copies it into each new BarcodeView.
     */
    public boolean torchOn ;

    public BarcodeScannerCameraActivity() {
        // Created here, before onCreate runs, so onCreate and initScanner both pass this same
        // callback to decodeSingle.
        barcodeCallback = new BarcodeResultListener(this);
        torchOn = false;
    }

    /**
     * Switches the preview between its small and enlarged height and recreates the camera view.
     */
    public static void initScanner(BarcodeScannerCameraActivity pBarcodeScannerCameraActivity) {
        // Measured pixel height of the whole scanner area, which the preview and the two spacers
        // share.
        float scannerLayoutHeight = pBarcodeScannerCameraActivity.scannerLayout.getHeight();
        float cameraPreviewSize = 0;

        int topAndBottomHeight;
        if(pBarcodeScannerCameraActivity.barcodeView != null) {
            // Without a current view the height stays 0, which is not 200, so the preview is set
            // to 200.
            cameraPreviewSize = pBarcodeScannerCameraActivity.barcodeView.getHeight();
        }

        // Exact comparison of the measured height: 200 becomes 450 and any other height becomes
        // 200. With scannerLayout 1000 pixels high and the preview at 200, the preview grows to
        // 450 and each spacer gets (1000 - 450) / 2 = 275.
        if (cameraPreviewSize == 200) {
            cameraPreviewSize = 450;
        } else {
            cameraPreviewSize = 200;
        }

        // The cast drops any half pixel: with scannerLayout at 1001, (1001 - 450) / 2 = 275.5
        // becomes 275, so one pixel is left over.
        topAndBottomHeight = (int) ((scannerLayoutHeight - cameraPreviewSize) / 2);


        pBarcodeScannerCameraActivity.scannerTopView.getLayoutParams().height = topAndBottomHeight;
        // Setting the changed params object back is what makes the view lay out again with the new
        // height.
        pBarcodeScannerCameraActivity.scannerTopView.setLayoutParams(pBarcodeScannerCameraActivity.scannerTopView.getLayoutParams());



        pBarcodeScannerCameraActivity.scannerBottomView.getLayoutParams().height = topAndBottomHeight;
        pBarcodeScannerCameraActivity.scannerBottomView.setLayoutParams(pBarcodeScannerCameraActivity.scannerBottomView.getLayoutParams());



        pBarcodeScannerCameraActivity.previewContainer.getLayoutParams().height = (int)cameraPreviewSize;
        pBarcodeScannerCameraActivity.previewContainer.setLayoutParams(pBarcodeScannerCameraActivity.previewContainer.getLayoutParams());


        // The old view gets the same pause() call that onPause uses before it is dropped.
        // removeAllViews also removes the center line, so the line is added again below.
        if(pBarcodeScannerCameraActivity.barcodeView != null) {
            pBarcodeScannerCameraActivity.barcodeView.pause();
            pBarcodeScannerCameraActivity.barcodeView.stopDecoding();
            pBarcodeScannerCameraActivity.previewContainer.removeAllViews();
            pBarcodeScannerCameraActivity.barcodeView = null;
        }

        // A fresh view takes the place of the one released above.
        BarcodeView barcodeView = new BarcodeView(pBarcodeScannerCameraActivity);
        // The new view starts with the torch off, so it is given the current torch state.
        barcodeView.setTorch(pBarcodeScannerCameraActivity.torchOn);

        // The new view is given the same resume() call that onResume uses, because it is created after
        // onResume has already run.
        barcodeView.resume();
        // decodeSingle stops decoding after the first barcode it hands to barcodeCallback.
        barcodeView.decodeSingle(pBarcodeScannerCameraActivity.barcodeCallback);
        pBarcodeScannerCameraActivity.barcodeView = barcodeView;
        pBarcodeScannerCameraActivity.previewContainer.addView(barcodeView);
        // Added after the preview, so the line is drawn on top of it.
        pBarcodeScannerCameraActivity.addCenterLine();



    }

    /**
     * Adds a line to previewContainer that is as wide as the container and one pixel high, centred
     * in it and coloured with the PFS_ORANGE resource.
     */
    public final void addCenterLine() {
        View line = new View(this);
        line.setBackgroundColor(getResources().getColor(R.color.PFS_ORANGE));

        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        lineParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // addView gives the line default params first; setting lineParams afterwards replaces them
        // and lays the line out again.
        previewContainer.addView(line);
        line.setLayoutParams(lineParams);

    }

    // Torch was switched off.
    @Override
    public void onTorchOff() {
        torchOn = false;

    }

    // Torch was switched on.
    @Override
    public void onTorchOn() {
        torchOn = true;
    }

    /**
     * Requires barcodeView to be non-null. The onTorchOff() and onTorchOn() callbacks also set torchOn.
     */
    public void toggleTorch() {
        // Sets the torch to the opposite of torchOn, then flips torchOn to match.
        if (!torchOn) {
            barcodeView.setTorch(true);
        } else {
            barcodeView.setTorch(false);
            }
        torchOn = !torchOn;
        }

    @Override
    public void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);

        setContentView(R.layout.modal_barcode);
        previewContainer = (RelativeLayout) findViewById(R.id.zxing_barcode_scanner);
        // The view is not started here; onResume calls resume() on it.
        final BarcodeView barcodeView = new BarcodeView(this);

        // Decoding is armed now and begins once onResume resumes the view.
        barcodeView.decodeSingle(barcodeCallback);
        this.barcodeView = barcodeView;

        ViewGroup.LayoutParams previewContainerLayoutParams = previewContainer.getLayoutParams();
        // The preview starts 200 high, the small size; when the view measures 200 pixels, the
        // first initScanner call enlarges it to 450.
        previewContainerLayoutParams.height = 200;
        previewContainer.setLayoutParams(previewContainerLayoutParams);

        // The view takes the container's params, so it also starts 200 high.
        barcodeView.setLayoutParams(previewContainer.getLayoutParams());
        previewContainer.addView(barcodeView);

        addCenterLine();

        scannerTopView = findViewById(R.id.scannerTopView);
        scannerBottomView = findViewById(R.id.scannerBottomView);

        scannerLayout = (LinearLayout) findViewById(R.id.scannerLayout);



        flashlightButton = (Button) findViewById(R.id.switch_flashlight);

        // On a device without a camera flash the torch button is hidden, and the torch state is
        // not restored below.
        if (!getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            flashlightButton.setVisibility(View.GONE);
        }

        FlashToggleListener flashToggleListener = new FlashToggleListener(this);
        flashlightButton.setOnClickListener(flashToggleListener);

        zoomButton = (ImageButton) findViewById(R.id.zoomButton);
        ScanCancelClickListener scanCancelClickListener = new ScanCancelClickListener(this);
        zoomButton.setOnClickListener(scanCancelClickListener);

        // A saved torch state is applied only when the device has a flash; otherwise torchOn keeps
        // its false value from the constructor.
        if (pSavedInstanceState != null && getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            boolean wasTorchOn = pSavedInstanceState.getBoolean(flashlightKeyName, false);
            this.torchOn = wasTorchOn;
            barcodeView.setTorch(wasTorchOn);
        }

    }



    @Override
    public void onPause() {
        super.onPause();

        // initScanner can swap barcodeView, so the field is paused, not the view made in onCreate.
        if (barcodeView != null) {
            barcodeView.pause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        if (barcodeView != null) {
            barcodeView.resume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle pOutState) {
        super.onSaveInstanceState(pOutState);
        // Read back in onCreate, where it is applied only on devices with a flash.
        pOutState.putBoolean(flashlightKeyName, torchOn);
    }
}
