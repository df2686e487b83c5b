/*
 * Counts finished uploads, whether they succeeded or failed. Once the item list is empty it hides
 * the loading dialog and, if any upload was counted, asks whether pictures should be uploaded. The
 * list is the same one the upload queue drains. The queue removes each item before this callback
 * hears of it, so the last onDone or onFailed sees the list empty. For example, with two items the
 * first result leaves one item and no prompt appears; the second result leaves none and the prompt
 * is shown.
 */
package app.profiles;

import app.alert.AlertButton;
import app.alert.AlertModel;
import app.model.Protocol;
import app.upload.UploadCallback;
import app.welding.AppContainer;

import java.util.List;

public class PictureUploadPrompt implements UploadCallback {
    public final List items;
    public int attempts;

    public PictureUploadPrompt(ProfileLoader profileLoader, List items) {
        this.items = items;
        this.attempts = 0;
    }

    @Override
    public void onDone(Protocol item) {
       attempts++;
       promptIfEmpty();
    }

    public void promptIfEmpty() {
        boolean empty = this.items.size() == 0;
        if (empty) {
            AppContainer.INSTANCE.loadingDialog.onFinish();
            // When attempts is still 0 the loading dialog is hidden without asking anything.
            if (attempts > 0) {
                AlertModel alert = new AlertModel("ask_picture_upload_title", "ask_picture_upload_text");
                alert.buttons.add(new AlertButton("yes", new ShowUploadAction(this)));
                alert.buttons.add(new AlertButton("no", new NoOpAction(this)));
                AppContainer.INSTANCE.alerts.onResult(alert);
            }
        }
    }

    @Override
    public void onFailed(Protocol item, int errorCode, String errorMessage) {
        attempts++;
        promptIfEmpty();
    }

    @Override
    public void onCancel() {

    }
}
