package app.provider.dialog;

import java.util.TimerTask;

/**
 * Runs on the Timer thread and dismisses whatever dialog LoadingDialog holds at run time, not at
 * scheduling.
 */
public class DialogDismissTask extends TimerTask {

    public final LoadingDialog progressDialog;

    public DialogDismissTask(LoadingDialog progressDialog) {

        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {

        progressDialog.progressDialog.dismiss();
    }
}
