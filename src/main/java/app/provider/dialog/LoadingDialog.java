/*
 * Shows a cancellable spinning progress HUD on MainActivity.instance with a localized please-wait
 * label and the given message, and hides it on finish or after a delay. Only the latest HUD is
 * kept in progressDialog, which DialogDismissTask also reads.
 */
package app.provider.dialog;

import android.content.Context;

import app.command.Listener;
import app.easyimage.util.AppUtils;
import com.jalretec.studio.android.views.mainActivity.MainActivity;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.Timer;
import java.util.TimerTask;

public class LoadingDialog implements Listener {

  public KProgressHUD progressDialog;
  // One timer thread serves every delayed dismiss.
  public final Timer timer = new Timer(true);

  public LoadingDialog(Context context) {
  }

  @Override
  public void onFinish() {
    if (this.progressDialog != null) this.progressDialog.dismiss();
  }

  @Override
  public void onMessage(String message) {

    // Closes any HUD still showing before it is replaced, since its only reference is about to be
    // overwritten.
    if (this.progressDialog != null) this.progressDialog.dismiss();

    KProgressHUD progressDialog =
        new KProgressHUD(MainActivity.instance)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel(AppUtils.getLocalizedString("please_wait", new String[0]))
            .setDetailsLabel(message)
            .setCancellable(true)
            .setAnimationSpeed(2)
            .setDimAmount(0.5f);
    progressDialog.show();

    this.progressDialog = progressDialog;
  }

  @Override
  public void onProgress(int progress) {

    TimerTask task = new DialogDismissTask(this);
    // The progress value is the delay in milliseconds, so 1500 dismisses after 1.5 s;
    // Timer.schedule rejects a negative delay.
    timer.schedule(task, progress);
  }
}
