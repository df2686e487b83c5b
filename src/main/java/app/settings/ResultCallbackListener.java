/*
 * Runs the stored callback when any activity result arrives, whatever the request code, result
 * code or data. A null callback makes it do nothing, and the opener argument is not kept.
 */
package app.settings;

import android.content.Intent;

import app.navigation2.ActivityResultListener;

import app.bluetooth3.Callback;

public class ResultCallbackListener implements ActivityResultListener {
    public final Callback callback;

    public ResultCallbackListener(SettingsOpener opener, Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callback != null)callback.execute();
    }
}
