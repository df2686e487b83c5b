/*
 * Presenter state for a photo: image bytes and an optional take-photo item.
 */
package app.settings.photo;

import app.ui.action.ActionItem;
import app.ui.presenter.Presenter;

public class PhotoBase extends Presenter {

    public byte[] data;
    public ActionItem takePhotoItem;

}
