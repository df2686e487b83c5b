/*
 * Action item for a document image stored at path. Its description names a camera icon when no
 * document exists there, and an image placeholder when one does. Tapping with an existing image
 * pushes a PhotoTask that shows its bytes, with a retake item only when enabled. Tapping without
 * an image launches the camera directly when enabled. launchCamera installs a
 * BarcodeResultListener on the shared ImagePicker, so the captured bytes reach the sink and the
 * icon refreshes afterward.
 */
package app.settings.scanner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import app.easyimage.util.AppUtils;
import app.imagepicker.ImagePicker;
import app.settings.photo.PhotoTask;
import app.stream.ByteSink;
import app.stream.Packet;
import app.ui.action.ActionItem;
import app.welding.AppContainer;

import com.jalretec.studio.android.views.mainActivity.MainActivity;

public class ImageCaptureRow extends ActionItem {

    public String path;
    public ByteSink callback;
    public boolean enabled;

    public ImageCaptureRow(String path, ByteSink callback, boolean enabled) {
        this.path = path;
        this.callback = callback;
        this.enabled = enabled;
        this.description = "actionbar_camera";
        // The icon follows the same rule as refreshIcon, so a row created for an existing document
        // starts with the placeholder.
        if (AppUtils.documentExists(path)) {
            this.description = "actionbar_image_placeholder";
        }
        postUpdate();
    }

    /**
     * The result listener is installed on the picker before the capture intent is started, so the
     * picture reaches sink.
     */
    public final void launchCamera(ByteSink sink) {
        Packet imagePicker = AppContainer.INSTANCE.imagePicker;
        BarcodeResultListener resultListener = new BarcodeResultListener(this, sink);
        ((ImagePicker) imagePicker).callback = resultListener;
        ((ImagePicker) imagePicker).activity = MainActivity.instance;
        // Stores false under the picker's copy_taken_photos preference; commit writes it
        // synchronously, before the capture starts.
        PreferenceManager.getDefaultSharedPreferences(((ImagePicker) imagePicker).activity)
                .edit()
                .putBoolean("pl.aprilapps.easyimage.copy_taken_photos", false)
                .commit();
        Activity activity = ((ImagePicker) imagePicker).activity;
        AppUtils.savePickerType(activity, 7460);
        Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        // If creating or granting the file URI fails, the error is printed and the intent still
        // starts, without the output extra.
        try {
            Uri cameraFileUri = AppUtils.createCameraUri(activity);
            AppUtils.grantUriToActivities(activity, takePictureIntent, cameraFileUri);
            takePictureIntent.putExtra("output", cameraFileUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.startActivityForResult(takePictureIntent, 9068);
    }

    @Override
    public void notifyListener() {
        // When no document exists and enabled is false, tapping does nothing.
        if (AppUtils.documentExists(path)) {
            byte[] imageData = AppUtils.readImageBytes(path);
            AppContainer.INSTANCE.navigation.push(new PhotoTask(imageData, new BarcodeScanner(this, callback), enabled), true, null);
        } else {
            if (enabled) {
                this.launchCamera(callback);
            }
        }
    }

    /**
     * Called by BarcodeResultListener after new bytes are written, so the icon switches to the
     * placeholder once the document exists.
     */
    public final void refreshIcon() {
        this.description = "actionbar_camera";
        if (AppUtils.documentExists(this.path)) {
            this.description = "actionbar_image_placeholder";
        }
        postUpdate();
    }

}
