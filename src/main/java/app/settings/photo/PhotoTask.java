/*
 * Photo presenter that holds the given image bytes and, on request, a "take_new_photo" item whose
 * PhotoCaptureAction restarts capture through the callback.
 */
package app.settings.photo;

import app.ui.action.ActionItem;

public class PhotoTask extends PhotoBase {

    /**
     * takePhotoItem stays null unless addCamera is true.
     */
    public PhotoTask(byte[] photoImage, PhotoCallback photoCallback, boolean addCamera) {
        data = photoImage;
        if (addCamera) {
            takePhotoItem = new ActionItem("take_new_photo", new PhotoCaptureAction(this, photoCallback));
        }
    }

}
