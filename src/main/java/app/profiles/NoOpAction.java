/*
 * Button action that does nothing when pressed; it backs the "no" answer of the picture upload
 * prompt.
 */
package app.profiles;

import app.alert.ButtonAction;

public class NoOpAction implements ButtonAction {

    public NoOpAction(PictureUploadPrompt callback) {
    }

    @Override
    public void onPressed() {

    }
}
