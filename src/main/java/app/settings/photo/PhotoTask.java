package app.settings.photo;

import app.ui.action.ActionItem;

public class PhotoTask extends PhotoBase {

    /**
     * takePhotoItem stays null unless addCameraI is true.
     */
    public PhotoTask(byte[] photoImageI, PhotoCallback photoCallbackI, boolean addCameraI) {
        data = photoImageI;
        if (addCameraI) {
            takePhotoItem = new ActionItem("take_new_photo", new PhotoCaptureAction(this, photoCallbackI));
        }
    }

}
