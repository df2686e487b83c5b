/*
 * Opens the system settings screen for a feature and runs the callback once that screen returns,
 * through MainActivity.instance.startIntentForResult and a ResultCallbackListener.
 */
package app.settings;

import android.content.Intent;
import android.provider.Settings;

import app.bluetooth3.Callback;
import app.bluetooth3.Feature;
import app.bluetooth3.Provider;
import app.navigation2.ActivityResultListener;

import com.jalretec.studio.android.views.mainActivity.MainActivity;

public class SettingsOpener implements Provider {

    @Override
    public void openSettings(Feature feature, Callback callback) {
        String action = null;
        if (feature == Feature.Bluetooth) {
            action = Settings.ACTION_BLUETOOTH_SETTINGS;
        } else if (feature == Feature.Location) {
            action = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
        }
        // Only Bluetooth and Location have a settings action. For any other feature, nothing is
        // launched and the callback never runs.
        if (action != null) {
            Intent intent = new Intent(action);
            ActivityResultListener listener = new ResultCallbackListener(this, callback);
            MainActivity.instance.startIntentForResult(intent, listener);
        }
    }
}
