/*
 * Receives activity results and ignores them, and the check passed to the constructor is not kept.
 */
package app.noop;

import android.content.Intent;

import app.navigation2.ActivityResultListener;

public class NoOpActivityResultListener implements ActivityResultListener {

    public NoOpActivityResultListener(AlwaysEnabledCheck check) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
