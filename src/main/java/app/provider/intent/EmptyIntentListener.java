/*
 * Activity-result listener that ignores the UrlOpener it is given and does nothing with any
 * result.
 */
package app.provider.intent;

import android.content.Intent;

import app.navigation2.ActivityResultListener;

public class EmptyIntentListener implements ActivityResultListener {

    public EmptyIntentListener(UrlOpener urlOpener) {


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
