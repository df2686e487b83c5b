/*
 * Timer task that, on the timer thread, dismisses whichever HUD the loading dialog holds when it
 * runs.
 */
package app.provider.dialog;

import java.util.TimerTask;

public class DialogDismissTask extends TimerTask {

    public final LoadingDialog loadingDialog;

    public DialogDismissTask(LoadingDialog loadingDialog) {

        this.loadingDialog = loadingDialog;
    }

    @Override
    public void run() {

        loadingDialog.progressDialog.dismiss();
    }
}
