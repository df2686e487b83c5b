/*
 * Callback that receives an activity result's request code, result code and data Intent.
 */
package app.navigation2;

import android.content.Intent;

public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent intent);
}
