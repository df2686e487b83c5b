/*
 * Reads the phone's identity from platform values: the Build constants for maker, model and
 * Android release, and the secure-settings ANDROID_ID through the held context's content resolver.
 */
package app.identity;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import app.feature.Feature;

/**
 * Names the phone the app runs on: model, system version and the platform's device identifier.
 */
public class DeviceIdentity implements Feature {

    public final Context context;

    public DeviceIdentity(Context context) {
        this.context = context;
    }

    public String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public String getSystemVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public String getIdentifier() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
