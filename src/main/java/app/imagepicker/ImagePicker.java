/*
 * Receives activity results for image picking and turns them into file bytes or a cancel signal
 * for the consumer stored in callback. The shared INSTANCE must have activity and callback set
 * before a result arrives. activity is used as the context for copying and for handler calls. For
 * each result, a new ImagePickerCallback is built that reads callback at delivery time. Three
 * request codes are handled: 2924 and 4972 go to gallery handling, and 9068 goes to the camera
 * handler. A cancelled or failed result reports DOCUMENTS, GALLERY or CAMERA to the callback, and
 * all paths end with either bytes or onCancel on the consumer.
 */
package app.imagepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.preference.PreferenceManager;

import app.navigation2.ActivityResultListener;

import app.easyimage.util.AppUtils;

import app.stream.ByteChannel;
import app.stream.Packet;

import h.a.a.c_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePicker implements Packet, ActivityResultListener {

    /**
     * Shared picker whose callback and activity fields are read when results arrive, so setting
     * them replaces any earlier consumer.
     */
    public static final ImagePicker INSTANCE = new ImagePicker();
    public ByteChannel callback;
    public Activity activity;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Activity activity = this.activity;
        ImagePickerCallback callback = new ImagePickerCallback(this);
        // picker request codes share the 0x36c bits; the 0x4000 bit is masked off
        if ((0x36c & requestCode) > 0) {
            requestCode &= ~0x4000;
            if (requestCode == 4972
                    || requestCode == 9068
                    || requestCode == 2924) {

                if (resultCode == Activity.RESULT_OK) {
                    if (requestCode == 2924 && !AppUtils.isEmptyIntent(data)) {
                        AppUtils.handleGalleryResult(data, activity, callback);
                    } else if (requestCode == 4972 && !AppUtils.isEmptyIntent(data)) {
                        try {
                            ClipData clipData = data.getClipData();
                            List<File> files = new ArrayList<>();
                            if (clipData == null) {
                                files.add(AppUtils.copyUriToCache(activity, data.getData()));
                            } else {
                                for (int i = 0; i < clipData.getItemCount(); i++) {
                                    files.add(AppUtils.copyUriToCache(activity, clipData.getItemAt(i).getUri()));
                                }
                            }
                            // Only when this shared preference is true are the cached copies also
                            // copied on by runCopyTask before delivery.
                            boolean copyPickedImagesToDeviceStorage = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(
                                    "pl.aprilapps.easyimage.copy_picked_images", false);
                            if (copyPickedImagesToDeviceStorage) {
                                AppUtils.runCopyTask(activity, files);
                            }
                            callback.a(files, c_2.GALLERY, AppUtils.getPickerType(activity));
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.a(e, c_2.GALLERY, AppUtils.getPickerType(activity));
                        }
                    } else if (requestCode == 9068) {
                        AppUtils.handleCameraResult(activity, callback);
                    } else if (AppUtils.isEmptyIntent(data)) {
                        AppUtils.handleCameraResult(activity, callback);
                    } else {
                        AppUtils.handleGalleryResult(data, activity, callback);
                    }
                } else {
                    // On a result that is not OK, the source reported with the cancel follows the
                    // code: 2924 reports DOCUMENTS, 4972 reports GALLERY, and 9068 reports CAMERA.
                    if (requestCode == 2924) {
                        callback.a(c_2.DOCUMENTS, AppUtils.getPickerType(activity));
                    } else if (requestCode == 4972) {
                        callback.a(c_2.GALLERY, AppUtils.getPickerType(activity));
                    } else {
                        callback.a(c_2.CAMERA, AppUtils.getPickerType(activity));
                    }
                }
            }
        }
    }

    /**
     * Static accessor that ImagePickerCallback uses to read the current consumer at the moment of
     * delivery.
     */
    public static ByteChannel getCallback(ImagePicker picker) {
        return picker.callback;
    }

}
