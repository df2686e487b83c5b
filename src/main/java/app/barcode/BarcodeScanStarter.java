/*
 * Links a requester to the scanner activity. startScan stores the listener and launches the camera
 * screen, and BarcodeResultListener later calls onScanned on the shared instance with the decoded
 * text.
 */
package app.barcode;

import android.content.Intent;

import app.messaging.MessageListener;
import app.messaging.Signal;

import com.jalretec.studio.android.interfaceImplementations.barcode.BarcodeScannerCameraActivity;
import com.jalretec.studio.android.views.mainActivity.MainActivity;

/**
 * Opens the camera scanner and hands the scanned text to the listener that asked for it.
 * AppContainer.barcodeScanner holds the one instance.
 */
public class BarcodeScanStarter implements Signal {

    /**
     * BarcodeResultListener reaches this field directly, so startScan must be called on this
     * instance for the text to come back.
     */
    public static final BarcodeScanStarter instance = new BarcodeScanStarter();

    /**
     * Waits for the next scan; a newer request replaces it.
     */
    public MessageListener listener;

    /**
     * Registers the listener and starts the scanner screen. Needs MainActivity.instance to be set.
     */
    public void startScan(MessageListener listener) {
        this.listener = listener;
        Intent intent = new Intent(MainActivity.instance, BarcodeScannerCameraActivity.class);
        MainActivity.instance.startActivity(intent);
    }

    /**
     * Passes one scanned text on; the listener is cleared first, so each scan reaches it once.
     */
    public void onScanned(String text) {
        // Clearing the field before the call means a listener that starts a new scan inside
        // onMessage keeps that new registration.
        MessageListener current = listener;
        listener = null;
        if (current != null) {
            current.onMessage(text);
        }
    }
}
