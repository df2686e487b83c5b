/*
 * Button action behind the "yes" answer of the picture upload prompt; it opens the upload screen
 * with uploadAll set to true.
 */
package app.profiles;

import app.alert.ButtonAction;
import app.welding.AppContainer;

public class ShowUploadAction implements ButtonAction {

    public ShowUploadAction(PictureUploadPrompt callback) {
    }

    @Override
    public void onPressed() {
        AppContainer.INSTANCE.session.openUpload(true);
    }
}
